/*
 * Handles a tap on the 3-day row: it marks the row's radio icon checked, saves a schedule three
 * days ahead under the given key, then closes the alert; icon3Day must already be set by the show
 * method.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class ThreeDayClickListener implements View.OnClickListener {
    final Activity activity;
    final String alertKey;

    ThreeDayClickListener(Activity activity, String str) {
        this.activity = activity;
        this.alertKey = str;
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.icon3Day.setImageResource(R.drawable.ic_radio_check);
        CertAlertDialog.saveAlertSchedule(this.activity, 3, this.alertKey);
        CertAlertDialog.dismiss();
    }
}
