/*
 * Click handler that dismisses the dialog and then opens ServerConfig.changePasswordUrl with a
 * VIEW intent.
 */
package com.jalrolix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalrolix.voffice.utils.ServerConfig;

class UpdateDialogClickListener implements View.OnClickListener {
    final LoginActivity2 activity;
    final Dialog dialog;

    UpdateDialogClickListener(LoginActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The dialog is closed first. An exception from startActivity, such as when no app can
        // open the URL, is only printed.
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ServerConfig.changePasswordUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
