/*
 * Clears the activity's staffLoading flag when the dialog it is attached to is cancelled.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class RejectCancelListener implements DialogInterface.OnCancelListener {

    private final DocumentRejectDetailActivity activity;

    RejectCancelListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.staffLoading = false;
    }
}
