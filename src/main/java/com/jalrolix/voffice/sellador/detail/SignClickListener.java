/*
 * Handles the sign button of SellaDorDetailItemActivity. It first rejects the tap if a comment
 * file exists or, when DIGITALCA is 0, if the certificate is untrusted or expired. It then closes
 * the dialog, saves the sign id, and shows either a CountUpPopup tied to SignCallbackHandler or
 * errorDialog. Finally it chooses the sign call from pendingCount, signMode, DIGITALCA and
 * signRole.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cydanix.picker.CertAlertDialog;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class SignClickListener implements View.OnClickListener {
    SellaDorDetailItemActivity activity;

    SignClickListener(SellaDorDetailItemActivity signDetailItemActivity) {
        activity =signDetailItemActivity;
    }

    @Override
    public void onClick(View v) {


        // Read per user code with a default of 1, so a user with no stored value takes the
        // non-zero path and skips the certificate checks.
        int DIGITALCA = VofficeUtils.getIntPreference(activity, "DIGITALCA_NEW_" + GlobalInfo.userCode, 1);

        // Checked before any UI change, so a blocked tap leaves the dialog and keyboard as they
        // were.
        if (SellaDorDetailItemActivity.hasCommentFile) {
            //khong cho ky file
            DelayedDialogHelper.showTitledMessageDelayed(
                    activity,
                    activity.getResources()
                            .getString(R.string.title_no_sign_by_edited),
                    activity.getResources()
                            .getString(R.string.btn_close)
            );
            return;
        }

        if (DIGITALCA == 0) {
            // The certificate gate applies only when DIGITALCA is 0; certTrusted must be non-null,
            // and any value but "1" stops here.
            if (!GlobalInfo.certTrusted.equals("1")) {
                CertAlertDialog.showValidityAlert(
                        activity,
                        activity.getResources()
                                .getString(R.string.title_no_cert),
                        true,
                        activity.getResources()
                                .getString(R.string.btn_close)
                );
                return;
            }
            if (GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0) {
                CertAlertDialog.showValidityAlertWithDays(
                        activity,
                        activity.getResources()
                                .getString(R.string.btn_close),
                        GlobalInfo.signType,
                        "SIM_CA_HETHAN"
                );
                return;
            }
        }
        activity.dialog.dismiss();
        // Focus is cleared first so commentInput2 no longer holds the input before the keyboard is
        // hidden.
        if (activity.commentInput2.isFocused()) {
            activity.commentInput2.clearFocus();
            InputMethodManager mgr = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        VofficeUtils.saveSignId(activity,
                activity.documentInfo2.getSenderId(),
                activity.docIndex
        );

        if (activity.canEnact) {
            activity.requestTextMarkSync();
        }

        // DIGITALCA 0 gets a new CountUpPopup on each tap, kept in loadingDialog so
        // SignCallbackHandler can close it; other values show errorDialog.
        if (DIGITALCA == 0) {
            activity.loadingDialog = new CountUpPopup();
            activity.loadingDialog.showCountUp(activity, new SignCallbackHandler(SignClickListener.this));
        }else {
            activity.errorDialog.show();
        }

        // With a single pending item in signMode 0, a tap while isProcessing is set shows the
        // in-progress message and tears down the popup and request; otherwise it starts one sign.
        if (GlobalInfo.pendingCount == 1
                && SellaDorDetailItemActivity.signMode == 0) {
            if (activity.isProcessing) {
                //Hien thong bao ve viec dang ky tiep tuc
                activity.showMessage(
                        activity.getResources()
                                .getString(R.string.documetSign_reviewdoing));
                if (activity.errorDialog != null) {
                    activity.dismissSignDialog();
                    //neu popup tiep tuc, ta se dong dialog
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                        activity.loadingDialog.setKeepOpen(true);
                        //Dong lenh ky
                        if (activity.signRequest != null)
                            activity.signRequest.cancel(true);
                    }
                }
            } else {
                if (DIGITALCA != 0) {
                    activity.sendSignRequest(0);
                }else {
                    activity.signDocument();

                }

                // Set after the call returns, so a second tap in this branch goes to the
                // isProcessing path.
                activity.isProcessing = true;
            }
        } else {

            // In every other case DIGITALCA 0 uses signByCA; otherwise signRole "3" sends request
            // type 1 and any other role type 2, so signRole must be non-null.
            if (DIGITALCA == 0) {
                activity.signByCA();
            } else if (activity.signRole.equals("3")) {
                activity.sendSignRequest(1);
            } else {
                activity.sendSignRequest(2);
            }
        }
        // Hides the keyboard on every path that gets past the early returns.
        InputMethodManager mgr = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
