/*
 * Cancel listener bound to a CoordinationUpdateDialog; its onCancel is empty, so a cancel runs
 * nothing extra here.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CoordinationUpdateDialog owner;

    DialogCancelListener(CoordinationUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
