/*
 * When clicked, dismisses the one dialog given at construction; onClick does not use the stored
 * activity.
 */
package com.jalrolix.voffice.more;

import android.app.Dialog;
import android.view.View;

class SettingDialogDismissListener implements View.OnClickListener {

    final Dialog dialog;
    final SettingListActivity activity;


    SettingDialogDismissListener(SettingListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
