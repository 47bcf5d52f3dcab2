/*
 * Reacts to a pick in the status action sheet of a TaskUpdateDialog by storing the item's id as
 * the dialog's status and updating the label and progress to match.
 */
package com.jalrolix.voffice.workpersonal.approve;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * A picked status: 3 (complete) sets the progress to 100, 2 (in progress) keeps it.
 */
class ProcessSelectListener implements ItemCheckCallback {
    final TaskUpdateDialog owner;

    ProcessSelectListener(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int origin) {
        // The action id itself is the status code, so the sheet's items must be built with ids 2
        // and 3.
        owner.currentStatus = dialog.getItem(index).getActionId();
        if (owner.currentStatus == 3) {
            owner.statusText.setText(owner.statusWords[5]);
            // Only status 3 touches the progress field; for any other id the typed progress is
            // left as it was.
            owner.processEdit.setText("100");
        } else {
            owner.statusText.setText(owner.statusWords[2]);
        }
    }
}
