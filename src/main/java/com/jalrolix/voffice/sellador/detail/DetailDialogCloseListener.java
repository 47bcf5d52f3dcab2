/*
 * Click handler that dismisses the dialog given at construction; the activity reference is stored
 * but onClick never reads it.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class DetailDialogCloseListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;
    final Dialog dialog;

    DetailDialogCloseListener(SellaDorDetailItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog passed in must be non-null, since dismiss is called without a check.
        dialog.dismiss();
    }
}
