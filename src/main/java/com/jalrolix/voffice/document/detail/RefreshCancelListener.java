/*
 * Cancelling the dialog this is set on resets DocumentDetailActivity.isRefreshing to false; a
 * plain dismiss does not call it.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;

class RefreshCancelListener implements DialogInterface.OnCancelListener {
    final DocumentDetailActivity activity;

    RefreshCancelListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.isRefreshing = false;
    }
}
