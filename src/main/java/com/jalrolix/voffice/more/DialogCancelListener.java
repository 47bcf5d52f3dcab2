/*
 * Cancel listener for dialogs of StatistisDocDetail_Activity; onCancel is empty, so cancelling a
 * dialog does nothing extra.
 */
package com.jalrolix.voffice.more;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final StatistisDocDetail_Activity activity;


    DialogCancelListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
