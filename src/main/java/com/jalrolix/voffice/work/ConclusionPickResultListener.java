/*
 * Applies an organization chosen from EditConclusionActivity's department sheet. Each entry of
 * organizationGroups is a list of ConclusionOption whose first element supplies the group's org
 * id, path name and default assigner. When the chosen action id matches a group's trimmed org id,
 * the department is set, an assigner is picked for it and the assigner picker is shown; the
 * perform list is emptied afterwards whether or not anything matched.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

import java.util.List;

class ConclusionPickResultListener implements ItemCheckCallback {
    final EditConclusionActivity activity;

    ConclusionPickResultListener(EditConclusionActivity editConclusionActivity) {
        this.activity = editConclusionActivity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int index, int actionId) {
        ActionSheetItem item = this.activity.departSheet.getItem(index);
        for (int i = 0; i < this.activity.organizationGroups.size(); i++) {
            // whether the previously chosen assigner belongs to this organization
            boolean hasSavedAssigner = false;
            for (int j = 0; j < ((List) this.activity.organizationGroups.get(i)).size(); j++) {
                if (((ConclusionOption) ((List) this.activity.organizationGroups.get(i)).get(j)).getEmployeeId().trim().equals(this.activity.savedAssignerId)) {
                    hasSavedAssigner = true;
                    break;
                }
            }
            // get(0) requires every group to hold at least one option.
            ConclusionOption conclusionOption = (ConclusionOption) ((List) this.activity.organizationGroups.get(i)).get(0);
            String orgId = conclusionOption.getOrgId().trim();
            String name = conclusionOption.getPathName();
            if (String.valueOf(item.getActionId()).equals(orgId)) {
                EditConclusionActivity.organizationId = orgId;
                this.activity.departText.setText(name);
                // The saved assigner is kept only if this group contains it and assignerName is
                // non-empty; otherwise the group's first option becomes the assigner.
                if (!hasSavedAssigner || this.activity.assignerName.length() <= 0) {
                    this.activity.assignerText.setText(conclusionOption.getDisplayName());
                    EditConclusionActivity.assignerId = conclusionOption.getEmployeeId();
                } else {
                    this.activity.assignerText.setText(this.activity.assignerName);
                    EditConclusionActivity.assignerId = this.activity.savedAssignerId;
                }
                this.activity.showAssignerPicker();
            }
        }
        this.activity.performItems.clear();
        this.activity.performAdapter.notifyDataSetChanged();
    }
}
