/*
 * Click handler that closes the Dialog supplied at construction; each click calls dismiss on that
 * same dialog instance.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    Dialog dialog;
    SellaDorDetailItemActivity activity;

    DialogDismissListener(SellaDorDetailItemActivity signDetailItemActivity, Dialog dialog) {
        this.activity = signDetailItemActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
