/*
 * On click, saves the CertAlertDialog alert schedule with value 1 and the stored text for the
 * stored activity, then dismisses CertAlertDialog; no icon is changed.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

final class OptionClickListener implements View.OnClickListener {

    final Activity activity;
    final String text;

    OptionClickListener(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        CertAlertDialog.saveAlertSchedule(activity, 1, text);
        CertAlertDialog.dismiss();
    }
}
