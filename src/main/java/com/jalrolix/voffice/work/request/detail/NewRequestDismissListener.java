/*
 * Forwards every dismissal of the dialog it is attached to, whatever closed it, to
 * NewRequestActivity.onDialogDismissed.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class NewRequestDismissListener implements android.content.DialogInterface.OnDismissListener {
    final NewRequestActivity activity;

    NewRequestDismissListener(NewRequestActivity request_activity) {
        activity = request_activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onDialogDismissed();
    }
}
