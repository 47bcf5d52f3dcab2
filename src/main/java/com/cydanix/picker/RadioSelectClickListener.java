/*
 * Click listener for the icon1Day option of CertAlertDialog. It marks that radio icon as checked,
 * saves the alert schedule with choice 1 and the given text, then closes the dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class RadioSelectClickListener implements View.OnClickListener {
    final Activity activity;
    final String text;

    RadioSelectClickListener(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.icon1Day.setImageResource(R.drawable.ic_radio_check);
        // The 1 is the schedule choice, paired with the text given at construction.
        CertAlertDialog.saveAlertSchedule(this.activity, 1, this.text);
        CertAlertDialog.dismiss();
    }
}
