/*
 * When the attached dialog is cancelled, stops the activity's export request if one is still
 * running.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class RatingWorkCancelListener implements DialogInterface.OnCancelListener {
    final RatingWorkActivity activity;

    RatingWorkCancelListener(RatingWorkActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels only a live request. The field is then set to null, so later code finds no
        // request in flight.
        if (activity.exportRequest != null && !activity.exportRequest.isCancelled()) {
            activity.exportRequest.cancel(true);
            activity.exportRequest = null;
        }
    }
}
