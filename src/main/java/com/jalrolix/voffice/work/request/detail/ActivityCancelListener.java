/*
 * Cancel listener that keeps a NewRequestActivity reference; its onCancel does nothing, so
 * cancelling leaves the activity untouched.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final NewRequestActivity activity;

    ActivityCancelListener(NewRequestActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
