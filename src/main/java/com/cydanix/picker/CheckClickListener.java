/*
 * Click handler for the one-day option of CertAlertDialog: it marks that option's radio icon,
 * saves a one-day alert schedule using the stored activity and radio value, then dismisses the
 * dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class CheckClickListener implements View.OnClickListener {
	final Activity activity;
	final String radioValue;

	CheckClickListener(Activity activity2,
			String radioValue2) {
		activity = activity2;
		radioValue = radioValue2;
	}

	@Override
	public void onClick(View arg0) {
		CertAlertDialog.icon1Day
				.setImageResource(R.drawable.ic_radio_check);
		CertAlertDialog.saveAlertSchedule(activity, 1, radioValue);
		CertAlertDialog.dismiss();
	}
}
