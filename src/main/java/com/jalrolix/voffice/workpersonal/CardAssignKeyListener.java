/*
 * Key listener for the card-assign loading dialog that closes the dialog when Back is pressed.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CardAssignKeyListener implements DialogInterface.OnKeyListener {
    final CardAssignActivity activity;

    CardAssignKeyListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
        }

        // Returning true consumes every key, Back included, so the dialog's default key handling
        // never runs.
        return true;
    }
}
