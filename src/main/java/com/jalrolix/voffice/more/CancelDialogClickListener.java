/*
 * Click handler that cancels its dialog whichever button was pressed, so the dialog's cancel
 * listener runs before the dialog is dismissed.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ShowMoreFragment owner;

    CancelDialogClickListener(ShowMoreFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
