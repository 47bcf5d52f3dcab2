/*
 * When the dialog it listens to is dismissed, reopens the activity's add-user dialog if that
 * dialog exists and is not already showing.
 */
package com.jalrolix.voffice.doc.fillter;

import android.content.DialogInterface;

class FillterDocDismissListener implements DialogInterface.OnDismissListener {

    final FillterDocActivity activity;


    FillterDocDismissListener(FillterDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.addUserDialog != null) {
            if (!activity.addUserDialog.isShowing())
                activity.addUserDialog.show();
        }
    }
}
