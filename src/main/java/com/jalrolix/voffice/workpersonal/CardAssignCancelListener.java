/*
 * Cancels the activity's pending export request when its dialog is cancelled. It then sets the
 * reference to null, so a later cancel does nothing and a new export starts clean.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class CardAssignCancelListener implements DialogInterface.OnCancelListener {
    final CardAssignActivity activity;

    CardAssignCancelListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.exportRequest != null && !activity.exportRequest.isCancelled()) {
            activity.exportRequest.cancel(true);
            activity.exportRequest = null;
        }
    }
}
