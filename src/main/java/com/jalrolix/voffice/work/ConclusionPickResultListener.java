package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

import java.util.List;

/**
 * Sets the organization from the chosen sheet item and picks its assigner, keeping the saved
 * assigner when it belongs to that organization.
 */
class ConclusionPickResultListener implements ItemCheckCallback {
    final EditConclusionActivity activity;

    ConclusionPickResultListener(EditConclusionActivity editConclusionActivity) {
        this.activity = editConclusionActivity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int i, int i2) {
        ActionSheetItem item = this.activity.departSheet.getItem(i);
        for (int i3 = 0; i3 < this.activity.organizationGroups.size(); i3++) {
            // whether the previously chosen assigner belongs to this organization
            boolean z = false;
            for (int i4 = 0; i4 < ((List) this.activity.organizationGroups.get(i3)).size(); i4++) {
                if (((ConclusionOption) ((List) this.activity.organizationGroups.get(i3)).get(i4)).getEmployeeId().trim().equals(this.activity.savedAssignerId)) {
                    z = true;
                    break;
                }
            }
            // Each group is read at index 0 for its organization, so an empty group throws here.
            ConclusionOption conclusionOption = (ConclusionOption) ((List) this.activity.organizationGroups.get(i3)).get(0);
            String trim = conclusionOption.getOrgId().trim();
            String name = conclusionOption.getPathName();
            if (String.valueOf(item.getActionId()).equals(trim)) {
                EditConclusionActivity.organizationId = trim;
                this.activity.departText.setText(name);
                // Falls back to the group's first assigner when the saved assigner is not in this
                // group or has an empty saved name.
                if (!z || this.activity.assignerName.length() <= 0) {
                    this.activity.assignerText.setText(conclusionOption.getDisplayName());
                    EditConclusionActivity.assignerId = conclusionOption.getEmployeeId();
                } else {
                    this.activity.assignerText.setText(this.activity.assignerName);
                    EditConclusionActivity.assignerId = this.activity.savedAssignerId;
                }
                this.activity.showAssignerPicker();
            }
        }
        // Receivers are cleared after every pick, even when no organization matched.
        this.activity.performItems.clear();
        this.activity.performAdapter.notifyDataSetChanged();
    }
}
