/*
 * Clears the activity's staffLoading flag whenever the dialog it is attached to is dismissed,
 * including after a cancel.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class RejectDismissListener implements DialogInterface.OnDismissListener {

    private final DocumentRejectDetailActivity activity;

    RejectDismissListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.staffLoading = false;
    }
}
