/*
 * On a click, checks the global certificate state in GlobalInfo and shows one of three certificate
 * alerts. When none applies, it closes the activity's assign dialog and opens the comment dialog
 * for the SignInfo given at construction.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.cydanix.picker.CertAlertDialog;

class CertCheckClickListener implements View.OnClickListener {
	final RatingWorkActivity activity;
	final SignInfo ratingRequest;

	CertCheckClickListener(RatingWorkActivity ratingWorkActivity, SignInfo ratingRequest2) {
		activity = ratingWorkActivity;
		ratingRequest = ratingRequest2;
	}

	@Override
	public void onClick(View v) {
		// The branches are tried in order, so each later test sees only states the earlier ones
		// rejected. For example, certTrusted "1", daysOfCertActive 0, certState "2" and certIndex
		// 3 fail all three tests and reach the else branch.
		if ((GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0 && GlobalInfo.certState.equals("2") && GlobalInfo.certIndex < 0)
				|| (GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0 && GlobalInfo.certState.equals("0"))) {//Chữ ký spki đã hết hạn
			CertAlertDialog
					.showValidityAlertWithDays(
							activity,
							activity.getResources().getString(
									R.string.btn_close), GlobalInfo.signType, "SIM_CA_HETHAN");

		} else if (!GlobalInfo.certTrusted.equals("1") && GlobalInfo.certState.equals("2") && GlobalInfo.certIndex >= 0) {//Chữ ký spki không tin cậy
			CertAlertDialog.showSimpleAlert(
					activity,
					activity.getResources().getString(
							R.string.title_no_cert_2), false);
		} else if (GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive < 0 && GlobalInfo.certState.equals("2") && GlobalInfo.certIndex >= 0) {//Chữ ký spki chưa có hiệu lực
			CertAlertDialog.showSimpleAlert(
					activity,
					activity.getResources().getString(
							R.string.title_no_cert_1, GlobalInfo.signType), false);
		}else {
			activity.assignDialog.dismiss();
			activity.showCommentDialog(ratingRequest);
		}
	}
}
