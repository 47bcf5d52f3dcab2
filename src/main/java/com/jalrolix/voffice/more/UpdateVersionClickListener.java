/*
 * Starts UpdateVesionActivity from the settings activity and then dismisses the dialog the
 * listener was built with.
 */
package com.jalrolix.voffice.more;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalrolix.activity.UpdateVesionActivity;

class UpdateVersionClickListener implements View.OnClickListener {

    final SettingListActivity activity;
    final Dialog dialog;


    UpdateVersionClickListener(SettingListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UpdateVesionActivity.class);
        activity.startActivity(intent);
        // Dismissal follows startActivity, so the dialog closes after the new screen has been
        // requested.
        dialog.dismiss();
    }
}
