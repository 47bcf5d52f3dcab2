package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class SpinnerPickListener implements ItemCheckCallback {

    final CreateOrEditWorkActivity activity;
    final String[] items;

    SpinnerPickListener(CreateOrEditWorkActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int whichButton, int position) {
        // typeIndex is one-based: the first button, whichButton 0, stores 1, and the label comes
        // from the same index in items.
        activity.typeIndex = whichButton + 1;
        activity.typeOfWorkText.setText(items[whichButton]);
    }
}
