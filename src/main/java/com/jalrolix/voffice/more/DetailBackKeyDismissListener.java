/*
 * On the back key, dismisses the dialog this listener is attached to. Returning true consumes
 * every key event, so no key reaches the dialog's own handling.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DetailBackKeyDismissListener implements DialogInterface.OnKeyListener {

    final StatistisDocDetail_Activity activity;


    DetailBackKeyDismissListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return true;
    }
}
