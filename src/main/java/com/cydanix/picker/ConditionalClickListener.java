/*
 * Click handler for CertAlertDialog: when built with enabled true it saves an alert schedule with
 * 1 and the stored text, and in every case it dismisses the dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

final class ConditionalClickListener implements View.OnClickListener {
    final String text;

    final boolean enabled;
    final Activity activity;

    ConditionalClickListener(boolean z, Activity activity, String str) {
        this.enabled = z;
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void onClick(View v) {
        if (this.enabled) {
            CertAlertDialog.saveAlertSchedule(this.activity, 1, this.text);
        }
        CertAlertDialog.dismiss();
    }
}
