/*
 * Maps a pick in the frequency action sheet onto the activity's frequencyIndex and frequency
 * label.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * The picked item (0-based id) becomes the 1-based frequencyIndex and its label is shown.
 */
class FrequencySelectListener implements ItemCheckCallback {
    final CreateOrEditWorkActivity activity;
    final String[] labels;

    FrequencySelectListener(CreateOrEditWorkActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int origin) {
        // The id doubles as the labels index, so items must carry ids 0 to labels.length - 1.
        int id = dialog.getItem(index).getActionId();
        // Example: id 0 gives frequencyIndex 1 and shows labels[0].
        activity.frequencyIndex = id + 1;
        activity.frequencyText.setText(labels[id]);
    }
}
