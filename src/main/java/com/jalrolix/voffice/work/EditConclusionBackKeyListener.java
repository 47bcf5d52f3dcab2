/*
 * Key listener for the edit-conclusion loading dialog that closes the dialog when Back is pressed.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;
import android.view.KeyEvent;

class EditConclusionBackKeyListener implements DialogInterface.OnKeyListener {
    final EditConclusionActivity activity;

    EditConclusionBackKeyListener(EditConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Both branches return true, so every key event is consumed and none reaches the dialog's
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
            return true;
        }
        return true;
    }
}
