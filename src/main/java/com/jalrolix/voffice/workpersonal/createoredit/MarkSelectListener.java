/*
 * Maps a pick in the mark action sheet onto the activity's markIndex and mark label.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * The picked item (0-based id) becomes the 1-based markIndex and its label is shown.
 */
class MarkSelectListener implements ItemCheckCallback {
    final CreateOrEditWorkActivity activity;
    final String[] labels;

    MarkSelectListener(CreateOrEditWorkActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int origin) {
        // The id indexes labels, so it must stay within 0 to labels.length - 1.
        int id = dialog.getItem(index).getActionId();
        // Example: id 1 stores markIndex 2 and shows labels[1].
        activity.markIndex = id + 1;
        activity.markText.setText(labels[id]);
    }
}
