/*
 * Turns a pick in the mark action sheet of a TaskUpdateDialog into the dialog's currentMark,
 * markIndex and mark label.
 */
package com.jalrolix.voffice.workpersonal.approve;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * A picked mark (ids 1 to 6) becomes the current mark and its label.
 */
class ResultSelectListener implements ItemCheckCallback {
    final TaskUpdateDialog owner;

    ResultSelectListener(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int origin) {
        owner.currentMark = dialog.getItem(index).getActionId();
        // The 1-based id becomes a 0-based array index: id 4 gives markIndex 3 and shows
        // markWords[3]. An id of 0 or above markWords.length makes the next line throw.
        owner.markIndex = owner.currentMark - 1;
        owner.markText.setText(owner.markWords[owner.markIndex]);
    }
}
