/*
 * Applies an assigner chosen from EditConclusionActivity's assigner sheet: it finds the
 * ConclusionOption whose trimmed employee id equals the chosen item's action id, stores that id
 * and display name, then empties the perform list.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

import java.util.List;

class ConclusionPickListener implements ItemCheckCallback {
    final EditConclusionActivity activity;
    final List options;

    ConclusionPickListener(EditConclusionActivity editConclusionActivity, List list) {
        this.activity = editConclusionActivity;
        this.options = list;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int index, int actionId) {
        ActionSheetItem item = this.activity.assignerSheet.getItem(index);
        for (int i = 0; i < this.options.size(); i++) {
            ConclusionOption conclusionOption = (ConclusionOption) this.options.get(i);
            String employeeId = conclusionOption.getEmployeeId().trim();
            String name = conclusionOption.getDisplayName();
            // The action id is compared as a decimal string, so 42 matches " 42 " after trimming;
            // if several options match the last one wins, and with no match the previous assigner
            // stays.
            if (String.valueOf(item.getActionId()).equals(employeeId)) {
                EditConclusionActivity.assignerId = employeeId;
                this.activity.assignerText.setText(name);
            }
        }
        this.activity.performItems.clear();
        this.activity.performAdapter.notifyDataSetChanged();
    }
}
