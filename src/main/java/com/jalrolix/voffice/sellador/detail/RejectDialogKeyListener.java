/*
 * Dialog key listener: Back dismisses the activity's loadingDialog. Returning true for every key
 * marks each event as consumed, so the dialog's own key handling does not run.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

class RejectDialogKeyListener implements DialogInterface.OnKeyListener
{
    private final DocumentRejectDetailActivity activity;

    RejectDialogKeyListener(DocumentRejectDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            activity.loadingDialog.dismiss();
        }
        return true;
    }
}
