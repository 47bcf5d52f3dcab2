/*
 * Click handler for CertAlertDialog that sets its icon5Day image to the checked radio drawable,
 * saves an alert schedule with 5 and the stored text, then dismisses the dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class RadioCheckClickListener implements View.OnClickListener {
    final String text;
    final Activity activity;

    RadioCheckClickListener(Activity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.icon5Day.setImageResource(R.drawable.ic_radio_check);
        CertAlertDialog.saveAlertSchedule(this.activity, 5, this.text);
        CertAlertDialog.dismiss();
    }
}
