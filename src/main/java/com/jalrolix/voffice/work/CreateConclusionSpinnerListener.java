/*
 * Applies an assigner picked from the action sheet: it finds the option whose employee id matches
 * the picked item's action id, stores that id, shows the name, then empties the perform-unit list.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

import java.util.List;

class CreateConclusionSpinnerListener implements ItemCheckCallback {
    final CreateConclusionActivity activity;
    final List items;

    CreateConclusionSpinnerListener(CreateConclusionActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int itemId) {
        ActionSheetItem item = activity.assignerMenu.getItem(index);
        // The loop does not stop on a match, so the last matching option wins; e.g. action id 17
        // matches an option whose id is " 17" once trimmed.
        for (int i = 0; i < items.size(); i++) {
            ConclusionOption entry = (ConclusionOption) items.get(i);
            String id = entry.getEmployeeId().trim();
            String label = entry.getDisplayName();
            if (String.valueOf(item.getActionId()).equals(id)) {
                // assignerId is static, so its value is shared by every instance of the activity.
                CreateConclusionActivity.assignerId = id;
                activity.assignerText.setText(label);
            }
        }
        // This runs even when no option matched, so every selection clears the perform units.
        activity.performUnits.clear();
        activity.performAdapter.notifyDataSetChanged();
    }
}
