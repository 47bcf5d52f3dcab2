/*
 * Cancel listener tied to a SellaDorDetailItemActivity; cancelling the dialog it is set on
 * triggers no further action.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class SignDetailCancelListener implements DialogInterface.OnCancelListener
{
    private final SellaDorDetailItemActivity activity;

    SignDetailCancelListener(SellaDorDetailItemActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
    }
}
