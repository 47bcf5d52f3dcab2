/*
 * Dismisses the dialog when the back key is pressed, and returns true for every key so the
 * dialog's own key handling never runs.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final StatistisDocDetail_Activity activity;

    BackKeyDismissListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return true;
    }
}
