/*
 * Cancel listener for a dialog on the forward-document screen; its callback has an empty body, so
 * cancelling changes no activity state.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final UserFowardDocActivity activity;

    DialogCancelListener(UserFowardDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
