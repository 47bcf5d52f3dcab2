/*
 * Click handler that closes the dialog it was constructed with when the view it is attached to is
 * clicked.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Dialog;
import android.view.View;

class RejectDialogDismissListener implements View.OnClickListener
{
    private final DocumentRejectDetailActivity activity;
    private final Dialog dialog;

    RejectDialogDismissListener(DocumentRejectDetailActivity activity, Dialog dialog)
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
