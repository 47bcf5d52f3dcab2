/*
 * Click listener that closes the dialog passed to its constructor whenever the view it is attached
 * to is clicked.
 */
package com.sellador.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final SellaDorFragment popup;
    final Dialog dialog;

    DismissDialogListener(final SellaDorFragment sellaDorFragment, final Dialog dialog) {
        popup = sellaDorFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
