/*
 * On the back key, dismisses the activity's loadingDialog, whichever dialog raised the event.
 * Returning true for every key means the dialog's own key handling never runs.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DetailKeyDismissListener implements DialogInterface.OnKeyListener {

    final StatistisDocDetail_Activity activity;


    DetailKeyDismissListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.loadingDialog.dismiss();
        }
        return true;
    }
}
