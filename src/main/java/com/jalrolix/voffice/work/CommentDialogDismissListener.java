/*
 * Hides the soft keyboard through CoordinationUpdateDialog.hideKeyboard each time the dialog this
 * listens to is dismissed, whether by cancel or by a dismiss call.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class CommentDialogDismissListener implements DialogInterface.OnDismissListener {
    final CoordinationUpdateDialog dialog;

    CommentDialogDismissListener(CoordinationUpdateDialog coordinationUpdateDialog) {
        this.dialog = coordinationUpdateDialog;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.hideKeyboard();
    }
}
