/*
 * Click handler that reads the shared GlobalInfo certificate fields to decide between showing a
 * certificate alert and opening the fragment's comment-after-sign dialog.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.cydanix.picker.CertAlertDialog;

class CertificateCheckClick implements View.OnClickListener {
    final PdfViewerFragment fragment;

    CertificateCheckClick(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Validity-alert case: trusted flag "1" and daysOfCertActive at or below zero, plus either
        // state "2" with a negative certIndex, or state "0".
        if (GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0 && GlobalInfo.certState.equals("2") && GlobalInfo.certIndex < 0
                || GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0 && GlobalInfo.certState.equals("0")) {
            CertAlertDialog.showValidityAlertWithDays(this.fragment.viewActivity, this.fragment.viewActivity.getResources().getString(R.string.btn_close), GlobalInfo.signType, "SIM_CA_HETHAN");
        } else if (!GlobalInfo.certTrusted.equals("1") && GlobalInfo.certState.equals("2") && GlobalInfo.certIndex >= 0) {
            CertAlertDialog.showSimpleAlert(this.fragment.viewActivity, this.fragment.viewActivity.getResources().getString(R.string.title_no_cert_2), false);
        } else {
            // Reached only after both earlier tests failed. A trusted state-"2" case with index >=
            // 0 and days -1 alerts here, while days 0 falls through to the sign dialog.
            if (GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive < 0 && GlobalInfo.certState.equals("2") && GlobalInfo.certIndex >= 0) {
                CertAlertDialog.showSimpleAlert(this.fragment.viewActivity, this.fragment.viewActivity.getResources().getString(R.string.title_no_cert_1, GlobalInfo.signType), false);
                return;
            }
            this.fragment.showCommentAfterSignDialog();
        }
    }
}
