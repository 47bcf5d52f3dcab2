/*
 * Cancel listener tied to a DocumentRejectDetailActivity; cancelling the dialog it is set on
 * triggers no further action.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;

class RejectCancelListener2 implements DialogInterface.OnCancelListener
{
    private final DocumentRejectDetailActivity activity;

    RejectCancelListener2(DocumentRejectDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
    }
}
