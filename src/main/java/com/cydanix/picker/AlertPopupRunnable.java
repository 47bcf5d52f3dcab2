/*
 * Builds and shows an alert dialog when run. It stores the dialog and its two text views in
 * DelayedDialogHelper's static fields, where other code reaches them.
 */
package com.cydanix.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

/**
 * Replaces any shared alert with a one-button message; its close button also clears the showing flag.
 */
final class AlertPopupRunnable implements Runnable {
    final Context context;
    final String message;

    AlertPopupRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Creates Views and a Dialog, so it must run on the main thread, for example posted to a
     * Handler.
     */
    @Override
    public void run() {
        // Closes whatever dialog DelayedDialogHelper holds first, so at most one is up at a time.
        DelayedDialogHelper.dismiss();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popup_alert, null);
        DelayedDialogHelper.dialog = new Dialog(context, R.style.MyDialogTheme);
        DelayedDialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DelayedDialogHelper.dialog.setContentView(dialogView);
        DelayedDialogHelper.dialog.show();
        // Back and outside taps cannot close it; only the button can.
        DelayedDialogHelper.dialog.setCancelable(false);
        DelayedDialogHelper.dialog.getWindow().setGravity(Gravity.CENTER);
        // titleView ends up holding the message and messageView the button, whatever their names
        // suggest.
        DelayedDialogHelper.titleView = (TextView) dialogView.findViewById(R.id.tv_message);
        DelayedDialogHelper.messageView = (TextView) dialogView.findViewById(R.id.tv_OK);
        DelayedDialogHelper.titleView.setText(message);
        DelayedDialogHelper.messageView.setText(context.getResources().getString(R.string.btn_close));
        DelayedDialogHelper.messageView.setOnClickListener(new ResetAndHideClickListener(this));
    }
}
