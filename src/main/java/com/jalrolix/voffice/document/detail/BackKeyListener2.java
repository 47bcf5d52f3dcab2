/*
 * Dialog key listener that dismisses the dialog when Back is pressed.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {

    final DocumentDetailActivity activity;

    BackKeyListener2(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning true for every key, not only Back, marks each key event as handled by this
        // listener.
        return true;
    }
}
