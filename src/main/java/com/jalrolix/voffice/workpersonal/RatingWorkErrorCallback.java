/*
 * Runs when signing on the rating screen fails. It closes the signer, cancels the sign request,
 * clears the sign file and dismisses any pending delayed dialog, then reports that the server did
 * not respond. The report goes to an overlay window when canShowOverlay is set. Otherwise it shows
 * as an in-activity dialog, but only while the activity is in the foreground. If neither holds, no
 * message appears.
 */
package com.jalrolix.voffice.workpersonal;

import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.app.core.listener.ActionListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class RatingWorkErrorCallback implements ActionListener {
    final RatingWorkActivity activity;

    RatingWorkErrorCallback(RatingWorkActivity act) {
        activity = act;
    }

    @Override
    public void onAction() {
        activity.casSigner.dismiss();
        activity.casSigner.setKeepOpen(true);
        activity.signRequest.cancel(true);

        VofficeUtils.clearSignFile(activity);

        DelayedDialogHelper.dismiss();
        if (activity.canShowOverlay) {
            AlertWindowPopup.show(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.server_norespon));
        } else if (RatingWorkActivity.isForeground) {
            DelayedDialogHelper
                    .showTitledMessageDelayed(activity, activity.getResources().getString(R.string.sellaDor_alert_sign_fail_816),
                            activity.getResources().getString(R.string.server_norespon));
        }

    }
}
