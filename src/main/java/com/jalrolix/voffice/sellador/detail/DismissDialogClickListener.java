/*
 * Closes the dialog given at construction when its view is clicked, for a dialog shown from
 * SellaDorDetailItemActivity.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;
    final Dialog dialog;

    DismissDialogClickListener(SellaDorDetailItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
