/*
 * Handles key events for a dialog in DocumentRejectDetailActivity.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RejectKeyListener implements DialogInterface.OnKeyListener {
    final DocumentRejectDetailActivity activity;

    RejectKeyListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
        }
        // Back dismisses the dialog, and returning true for every key consumes all key events, so
        // the dialog's own key handling never runs.
        return true;
    }
}
