/*
 * Key listener for a dialog that closes the dialog when the back key arrives.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final DocumentDetailActivity activity;
    BackKeyListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returns true for every key, not only back, so the dialog consumes all key events that
        // reach it.
        return true;
    }
}
