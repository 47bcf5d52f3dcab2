/*
 * Click handler that passes its number and the value 1 to CertAlertDialog.saveAlertSchedule, then
 * closes that dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

final class NumberCallClickListener implements View.OnClickListener {

    final Activity activity;

    final String number;

    NumberCallClickListener(Activity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.saveAlertSchedule(activity, 1, number);
        CertAlertDialog.dismiss();
    }
}
