/*
 * Click handler that closes the dialog passed at construction when the view it is attached to is
 * tapped.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class ItemDialogDismissClickListener implements View.OnClickListener
{
    private final SellaDorDetailItemActivity activity;
    private final Dialog dialog;

    ItemDialogDismissClickListener(SellaDorDetailItemActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
