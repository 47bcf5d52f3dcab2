/*
 * Click handler that first closes the alert held by CertAlertDialog and then, only when built with
 * openSignSettings true, starts SettingSignActivity from the given activity.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.settingsign.SettingSignActivity;

final class SignSettingClickListener implements View.OnClickListener {
    final boolean openSignSettings;
    final Activity activity;

    SignSettingClickListener(boolean openSignSettings, Activity activity) {
        this.openSignSettings = openSignSettings;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.dismiss();
        // Dismissing comes first, so the alert closes whether or not the activity starts.
        if (openSignSettings) {
            Intent intent = new Intent(activity, SettingSignActivity.class);
            activity.startActivity(intent);
        }

    }
}
