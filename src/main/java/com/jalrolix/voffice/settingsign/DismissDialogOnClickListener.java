/*
 * Click handler that dismisses the dialog passed in; showPasswordPopup puts it on the popup's
 * confirm button, whose label it replaces.
 */
package com.jalrolix.voffice.settingsign;

import android.app.Dialog;
import android.view.View;

class DismissDialogOnClickListener implements View.OnClickListener {
    final SettingSignActivity activity;
    final Dialog dialog;

    DismissDialogOnClickListener(SettingSignActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
