/*
 * Handles the server reply to the password change request that ChangePasswordDialog sends. It
 * first closes the progress dialog and clears the dialog's submitting flag, so another submit
 * becomes possible whatever the outcome. It then reads the JSON body. Only status 200 with an "id"
 * field equal to "1" counts as success: this shows a confirmation, stores the new password in
 * GlobalInfo, sets passChanged and dismisses the dialog. Any other status, a missing or different
 * id, or a parse error shows the failure message.
 */
package com.cydanix.picker;

import android.app.Activity;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import org.json.JSONObject;

class ChangePassResponseHandler implements ResultListener {
	final ChangePasswordDialog owner;

	ChangePassResponseHandler(
			ChangePasswordDialog changePasswordDialog) {
		owner = changePasswordDialog;
	}

	@Override
	public void onResultReceived(int requestId, ApiResponse result) {

		DialogUtils.dismissProgress();
		owner.submitting = false;

		if (result.getStatusCode() == 200) {
			try {
				JSONObject res = new JSONObject(result.getBody());
				if (res.has("id")) {
					if (res.getString("id").equals("1")) {
						DelayedDialogHelper
								.showDialogDelayed(
										owner.activity,
										owner.activity.getResources().getString(R.string.setting_changepass_alertsucess),
										owner.activity.getResources().getString(R.string.btn_close), owner);

						// The new password is kept in GlobalInfo.password so later requests
						// use it.
						GlobalInfo.password =owner. newPassword;
						owner.passChanged = true;
						owner.dismiss();

					} else {
						DelayedDialogHelper.showTitledMessageDelayed(owner.activity,
								owner.activity.getResources().getString(R.string.setting_changepass_alertnotsucess),
								owner.activity.getResources().getString(R.string.btn_close));
					}
				} else {
					DelayedDialogHelper.showTitledMessageDelayed(owner.activity,
							owner.activity.getResources().getString(R.string.setting_changepass_alertnotsucess),
							owner.activity.getResources().getString(R.string.btn_close));
				}
				// Returning here keeps a parsed 200 reply from also reaching the generic failure
				// message below; only exceptions thrown while parsing fall through to it.
				return;

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Activity activity = owner.activity;
		DelayedDialogHelper.showTitledMessageDelayed(activity,
				activity.getResources().getString(R.string.setting_changepass_alertnotsucess),
				owner.activity.getResources().getString(R.string.btn_close));
	}
}
