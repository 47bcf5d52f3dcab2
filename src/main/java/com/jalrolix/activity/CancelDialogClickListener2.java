package com.jalrolix.activity;

import android.content.DialogInterface;

/**
 * Dismisses the activity's login dialog, not necessarily the dialog passed in.
 */
class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    final LoginActivity2 activity;

    CancelDialogClickListener2(LoginActivity2 loginActivity2) {
        this.activity = loginActivity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        this.activity.loginDialog.dismiss();
    }
}
