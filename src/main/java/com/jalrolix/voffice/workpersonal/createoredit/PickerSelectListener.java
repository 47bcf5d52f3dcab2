/*
 * Stores the chosen action-sheet entry on the activity as a one-based index and as the label taken
 * from the same items array.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class PickerSelectListener implements ItemCheckCallback {
    final CreateOrEditWorkActivity activity;
    final String[] items;

    PickerSelectListener(CreateOrEditWorkActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int position, int id) {
        // Position 0 is stored as 1; items must line up with the sheet's entries for the label to
        // match.
        activity.markIndex = (position + 1);
        activity.markText.setText(items[position]);
    }
}
