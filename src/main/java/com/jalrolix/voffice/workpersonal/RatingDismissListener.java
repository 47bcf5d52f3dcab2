/*
 * Dismiss listener for a rating-screen dialog; it passes the activity to
 * VofficeUtils.scheduleDelayedTask and ignores which dialog closed.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Each time the dialog is dismissed, the delayed action scheduled in VofficeUtils is set up
 * again.
 */
class RatingDismissListener implements DialogInterface.OnDismissListener {
    final RatingWorkActivity activity;

    RatingDismissListener(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether by button, back press or code.
        VofficeUtils.scheduleDelayedTask(activity);
    }
}
