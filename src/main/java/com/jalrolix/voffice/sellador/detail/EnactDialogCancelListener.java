/*
 * Cancel listener whose onCancel has an empty body, so cancelling the dialog starts no further
 * work.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class EnactDialogCancelListener implements DialogInterface.OnCancelListener {
    final EnactActivity activity;

    EnactDialogCancelListener(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
