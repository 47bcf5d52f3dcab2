/*
 * Dialog key handler that dismisses the activity's loadingDialog when the back key is pressed.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class EnactBackKeyListener implements DialogInterface.OnKeyListener {
    final EnactActivity activity;

    EnactBackKeyListener(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
        }

        // True is returned for every key, so the dialog treats all keys as handled and none reach
        // its default handling.
        return true;
    }
}
