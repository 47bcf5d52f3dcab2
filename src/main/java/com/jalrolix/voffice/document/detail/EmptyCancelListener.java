/*
 * Cancel handler for a dialog that takes no action, so cancelling only closes the dialog.
 */
package com.jalrolix.voffice.document.detail;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {

    final DocumentDetailActivity activity;

    EmptyCancelListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
