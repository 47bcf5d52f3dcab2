/*
 * Click handler that dismisses the dialog given at construction; the stored activity is not read.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;
    final Dialog dialog;

    DismissDialogClickListener2(SellaDorDetailItemActivity a, Dialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // A null dialog turns the click into a no-op.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
