/*
 * Click handler that closes the dialog given at construction when the view it is attached to is
 * tapped.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class ItemDialogDismissListener implements View.OnClickListener
{
    private final SellaDorDetailItemActivity activity;
    private final Dialog dialog;

    ItemDialogDismissListener(SellaDorDetailItemActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
