/*
 * Handles keys on the forward screen's loading dialog: Back dismisses the activity's loading
 * dialog, and no key is passed on.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final UserFowardDocActivity activity;

    DialogKeyListener(UserFowardDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
        }
        // Returning true consumes every key, so the dialog's default Back handling never runs.
        return true;
    }
}
