/*
 * Builds and shows a centred, titleless alert with the given message and a single close button,
 * and stores the dialog and its two text views in DelayedDialogHelper's static fields. It calls
 * DelayedDialogHelper.dismiss() before replacing the shared dialog. The button's
 * OwnerClickListener closes the alert through the same helper.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

final class AlertPopupTask2 implements Runnable {

    final Activity activity;
    final String message;

    AlertPopupTask2(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        DelayedDialogHelper.dismiss();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = (View) inflater.inflate(R.layout.popup_alert, null);
        DelayedDialogHelper.dialog = new Dialog(activity, R.style.MyDialogTheme);
        DelayedDialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DelayedDialogHelper.dialog.setContentView(dialogView);
        DelayedDialogHelper.dialog.show();
        // Not cancelable, so the back key and outside touches leave it open and only the close
        // button ends it.
        DelayedDialogHelper.dialog.setCancelable(false);
        DelayedDialogHelper.dialog.getWindow().setGravity(Gravity.CENTER);
        // The field titleView receives the message view and messageView receives the OK button
        // view, so the message text goes into titleView.
        DelayedDialogHelper.titleView = (TextView) dialogView.findViewById(R.id.tv_message);
        DelayedDialogHelper.messageView = (TextView) dialogView.findViewById(R.id.tv_OK);
        DelayedDialogHelper.titleView.setText(message);

        // The button shows the close string from resources rather than any caller text.
        DelayedDialogHelper.messageView.setText(activity.getResources().getString(R.string.btn_close));

        DelayedDialogHelper.messageView
                .setOnClickListener(new OwnerClickListener(this));
    }
}
