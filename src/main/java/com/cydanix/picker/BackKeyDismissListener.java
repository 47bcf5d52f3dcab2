package com.cydanix.picker;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the dialog on the back key and consumes every key event.
 */
final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    BackKeyDismissListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returning true for every key, not just back, means no key event reaches the dialog's own
        // handling.
        return true;
    }
}
