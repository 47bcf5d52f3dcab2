package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

import java.util.List;

/**
 * Sets the assigner from the chosen sheet item by matching its id against each option's trimmed
 * assigner id.
 */
class ConclusionPickListener implements ItemCheckCallback {
    final EditConclusionActivity activity;
    final List options;

    ConclusionPickListener(EditConclusionActivity editConclusionActivity, List list) {
        this.activity = editConclusionActivity;
        this.options = list;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int i, int i2) {
        ActionSheetItem item = this.activity.assignerSheet.getItem(i);
        for (int i3 = 0; i3 < this.options.size(); i3++) {
            ConclusionOption conclusionOption = (ConclusionOption) this.options.get(i3);
            String trim = conclusionOption.getEmployeeId().trim();
            String name = conclusionOption.getDisplayName();
            // If several options share the id, the last match wins; with no match the assigner
            // stays unchanged.
            if (String.valueOf(item.getActionId()).equals(trim)) {
                EditConclusionActivity.assignerId = trim;
                this.activity.assignerText.setText(name);
            }
        }
        // The receiver list is cleared after every pick, even when no option matched.
        this.activity.performItems.clear();
        this.activity.performAdapter.notifyDataSetChanged();
    }
}
