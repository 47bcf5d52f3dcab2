/*
 * On click, marks the static CertAlertDialog.icon5Day with the radio-check image, saves the alert
 * schedule for the stored activity with value 5 and the stored text, then dismisses
 * CertAlertDialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class CheckedOptionClickListener implements View.OnClickListener {

    final Activity activity;
    final String text;

    CheckedOptionClickListener(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.icon5Day.setImageResource(R.drawable.ic_radio_check);
        CertAlertDialog.saveAlertSchedule(activity, 5, text);
        CertAlertDialog.dismiss();
    }
}
