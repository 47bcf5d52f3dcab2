package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key closes the dialog; every key is reported as handled.
 */
class RejectKeyListener implements DialogInterface.OnKeyListener {
    final DocumentRejectDetailActivity activity;

    RejectKeyListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK.
        if (i == 4) {
            dialogInterface.dismiss();
        }
        // Returning true for all keys stops them from reaching the dialog's default handling.
        return true;
    }
}
