/*
 * Decides what the confirm click does in the card-assign signing flow, based on certificate status
 * held in GlobalInfo. A first check may show an expiry alert. A second, separate check then either
 * shows a no-certificate alert and stops, or closes activity.signDialog and opens the comment
 * dialog.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.cydanix.picker.CertAlertDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class CardAssignConfirmListener implements View.OnClickListener {
    final CardAssignActivity activity;

    CardAssignConfirmListener(CardAssignActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The expiry alert needs a trusted certificate with no active days left and either state
        // "2" with a negative index or state "0". Nothing returns after it. For example, with
        // trusted "1", days 0 and state "0", the alert shows and the else branch below still runs,
        // because 0 fails the days < 0 test.
        if ((GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0 && GlobalInfo.certState.equals("2") && GlobalInfo.certIndex < 0)
                || (GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0 && GlobalInfo.certState
                .equals("0"))) {
            CertAlertDialog.showValidityAlertWithDays(
                    activity,
                    activity.getResources().getString(R.string.btn_close),
                    GlobalInfo.signType,
                    "SIM_CA_HETHAN");
        }

        if (!GlobalInfo.certTrusted.equals("1") && GlobalInfo.certState.equals("2")
                && GlobalInfo.certIndex >= 0) {
            // khong co chung thu so
            CertAlertDialog.showSimpleAlert(
                    activity,
                    activity.getResources().getString(R.string.title_no_cert_2),
                    false);
        } else if (GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive < 0 && GlobalInfo.certState
                .equals("2") && GlobalInfo.certIndex >= 0) {
            // khong co chung thu so
            CertAlertDialog.showSimpleAlert(
                    activity,
                    activity.getResources().getString(
                            R.string.title_no_cert_1, GlobalInfo.signType),
                    false);
        } else {
            activity.signDialog.dismiss();
            activity.showCommentDialog();
        }
    }
}
