/*
 * Each time the dialog this listener is attached to is dismissed, it calls
 * VofficeUtils.scheduleDelayedTask with the activity. The reason for the dismissal makes no
 * difference.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

import com.jalrolix.voffice.utils.VofficeUtils;

class CardAssignDismissListener implements DialogInterface.OnDismissListener {
    final CardAssignActivity activity;

    CardAssignDismissListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VofficeUtils.scheduleDelayedTask(activity);
    }
}
