/*
 * Click handler that marks the one-day option checked, saves the schedule through
 * saveAlertSchedule with 1 and the given value, and then closes CertAlertDialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class ConfirmSelectClickListener implements View.OnClickListener {
	final Activity activity;
	final String value;

	ConfirmSelectClickListener(Activity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		CertAlertDialog.icon1Day.setImageResource(R.drawable.ic_radio_check);
		CertAlertDialog.saveAlertSchedule(this.activity, 1, value);
		CertAlertDialog.dismiss();
	}
}
