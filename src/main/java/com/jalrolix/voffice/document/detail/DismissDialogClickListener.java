/*
 * Click handler that dismisses the DocumentSendActivity's confirmDialog, which is read from the
 * activity when the click happens.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final DocumentSendActivity activity;

    DismissDialogClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
