/*
 * Dialog button handler that always dismisses the activity's loginDialog; the dialog and button
 * passed to onClick are ignored.
 */
package com.jalrolix.activity;

import android.content.DialogInterface;

class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    final LoginActivity2 activity;

    CancelDialogClickListener2(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.loginDialog.dismiss();
    }
}
