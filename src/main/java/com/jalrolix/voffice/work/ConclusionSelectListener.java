/*
 * Handles a pick in CreateConclusionActivity's department action sheet. It scans the department
 * groups for the one whose first option's org id matches the chosen item's action id. It stores
 * that department and an assigner in the activity's static fields, then shows the assigner menu.
 * The performing-unit list is emptied afterwards, because it was chosen for the previous
 * department.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

class ConclusionSelectListener implements ItemCheckCallback {
    final CreateConclusionActivity activity;

    ConclusionSelectListener(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int position, int itemId) {
        ActionSheetItem actionSheetItem = activity.departMenu.getItem(position);
        for (int i = 0; i < activity.departGroups.size(); i++) {
            boolean assignedByUser = false;
            // Marks whether the signed-in user appears anywhere in this group, comparing trimmed
            // employee ids.
            for (int j = 0; j < activity.departGroups.get(i).size(); j++) {
                if (activity.departGroups.get(i).get(j).getEmployeeId().trim().equals(activity.userId)) {
                    assignedByUser = true;
                    break;
                }
            }
            // Every group must hold at least one option. The first option supplies the org id, the
            // path name and the fallback assigner.
            ConclusionOption option = activity.departGroups.get(i).get(0);
            String departId = option.getOrgId().trim();
            String deptName = option.getPathName();
            if (String.valueOf(actionSheetItem.getActionId()).equals(departId)) {
                CreateConclusionActivity.departId = departId;
                activity.departText.setText(deptName);

                // The user becomes assigner only when found in the group and a full name is known.
                // Otherwise the first option's person is used.
                if (assignedByUser && activity.fullName.length() > 0) {
                    activity.assignerText.setText(activity.fullName);
                    CreateConclusionActivity.assignerId = activity.userId;
                } else {
                    activity.assignerText.setText(option.getDisplayName());
                    CreateConclusionActivity.assignerId = option.getEmployeeId();
                }
                activity.showAssignerMenu();
            }
        }
        activity.performUnits.clear();
        activity.performAdapter.notifyDataSetChanged();
    }
}
