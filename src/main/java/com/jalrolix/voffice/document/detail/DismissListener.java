/*
 * Dialog dismiss handler that sets the DocumentDetailActivity's isRefreshing flag back to false
 * whenever the dialog it is attached to closes.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final DocumentDetailActivity activity;

    DismissListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isRefreshing = false;
    }
}
