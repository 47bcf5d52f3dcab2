/*
 * Handles the server reply to a password change request for Setting_ChangePass_Activity. It first
 * closes the progress dialog and clears the activity's submitting flag. It succeeds only when the
 * status is 200 and the JSON body has an "id" of "1": it then shows a success dialog, stores the
 * new password in GlobalInfo and calls the activity's fingerprint check. Every other outcome,
 * including a body that cannot be parsed, ends in the same failure message.
 */
package com.jalrolix.voffice.more;

import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.DialogUtils;

import org.json.JSONObject;

class ChangePassResponseHandler implements ResultListener {
    final Setting_ChangePass_Activity activity;

    ChangePassResponseHandler(Setting_ChangePass_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultReceived(int requestId, ApiResponse response) {

        // Runs before any branch, so the progress dialog and the submitting flag are reset even
        // when the reply fails or cannot be parsed.
        DialogUtils.dismissProgress();
        activity.submitting = false;

        if (response.getStatusCode() == 200) {

            try {
                JSONObject conn = new JSONObject(response.getBody());
                if (conn.has("id")) {
                    String id = conn.getString("id");
                    // Only the exact string "1" counts as success; any other id takes the failure
                    // message.
                    if (id.equals("1")) {
                        // Save password to application
                        DelayedDialogHelper.showDialogDelayed(
                                activity,
                                activity.getResources().getString(
                                        R.string.setting_changepass_alertsucess),
                                activity.getResources().getString(
                                        R.string.btn_close), activity);
                        // Set only after a confirmed success, so GlobalInfo keeps the old password
                        // when the change is rejected; the fingerprint check is called after the
                        // update.
                        GlobalInfo.password = activity.newPassword;
                        activity.checkSamsungFingerprint();
                        return;
                    } else {
                        DelayedDialogHelper.showTitledMessageDelayed(
                                activity,
                                activity.getResources().getString(
                                        R.string.setting_changepass_alertnotsucess),
                                activity.getResources().getString(
                                        R.string.btn_close));
                        return;
                    }

                } else {
                    DelayedDialogHelper
                            .showTitledMessageDelayed(
                                    activity,
                                    activity.getResources()
                                            .getString(
                                                    R.string.setting_changepass_alertnotsucess),
                                    activity.getResources().getString(
                                            R.string.btn_close));
                    return;
                }
            } catch (Exception e) {
                // A malformed body ends up here and then falls through to the shared failure
                // message below.
                e.printStackTrace();
            }

        }
        // Reached only for a non-200 status or a parse exception, because the success and
        // rejection branches both return before this point.
        DelayedDialogHelper.showTitledMessageDelayed(activity, activity
                        .getResources()
                        .getString(R.string.setting_changepass_alertnotsucess),
                activity.getResources().getString(R.string.btn_close));
    }
}
