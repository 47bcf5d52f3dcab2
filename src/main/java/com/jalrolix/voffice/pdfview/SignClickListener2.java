/*
 * Handles the sign button. After checks that can stop it, it saves a sign id and opens either a
 * CountUpPopup or the template dialog. It then starts signing through the fragment. The type comes
 * from the integer preference DIGITALCA_NEW_ plus GlobalInfo.userCode and defaults to 1; type 0
 * uses the popup, and other types use the template dialog.
 */
package com.jalrolix.voffice.pdfview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.CertAlertDialog;
import com.cydanix.picker.CountUpPopup;

class SignClickListener2 implements android.view.View.OnClickListener {
	/**
	 * Package-private so that SignCaSimCallback can reach the fragment.
	 */
	final PdfViewerFragment host;

	SignClickListener2(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onClick(final View view) {
		int type = VofficeUtils.getIntPreference(host.viewActivity, "DIGITALCA_NEW_" + GlobalInfo.userCode, 1);
		// A document with a comment file is not signed here, and the method stops before any
		// dialog is closed.
		if(SellaDorDetailItemActivity.hasCommentFile) {
			DelayedDialogHelper.showTitledMessageDelayed(host.viewActivity,
					host.viewActivity.getResources().getString(R.string.title_no_sign_by_edited),
					host.viewActivity.getResources().getString(R.string.btn_close));
			return;
		}
		// Only type 0 needs certTrusted equal to 1 with more than zero active days.
		if(type == 0) {
			if(!GlobalInfo.certTrusted.equals("1")) {
				CertAlertDialog.showValidityAlert(host.viewActivity,
						host.viewActivity.getResources().getString(R.string.title_no_cert), true,
						host.viewActivity.getResources().getString(R.string.btn_close));
				return;
			} else if(GlobalInfo.certTrusted.equals("1") && GlobalInfo.daysOfCertActive <= 0) {

				CertAlertDialog.showValidityAlertWithDays(host.viewActivity,
						host.viewActivity.getResources().getString(R.string.btn_close), GlobalInfo.signType, "SIM_CA_HETHAN");
				return;
			}
		}
		host.signDialog.dismiss();
		if(host.commentInput.isFocused()) {
			host.commentInput.clearFocus();
			InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		VofficeUtils.saveSignId(host.viewActivity, PdfViewerFragment.documentInfo.getSenderId(), PdfViewerFragment.signType);
		if(host.textMarkSyncChecked) {
			host.addTextMarkSync();
		}
		if(type == 0) {
			// A new popup replaces any earlier one; SignCaSimCallback later dismisses it and
			// clears the sign id saved above.
			host.countUpPopup = new CountUpPopup();
			host.countUpPopup.showCountUp(host.viewActivity, new SignCaSimCallback(this));

		} else {
			host.templateDialog.show();
		}
		if(GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
			// The popup or template dialog is already open at this point, so a signing in progress
			// must close it again and notify the toggle listener.
			if(PdfViewerFragment.isSigning) {
				host.showMessage(host.viewActivity.getResources().getString(R.string.documetSign_reviewdoing));
				if(host.templateDialog != null) {
					host.dismissTemplateDialog();
					if(host.countUpPopup != null) {
						host.countUpPopup.dismiss();
						host.countUpPopup.setKeepOpen(true);
						if(host.toggleListener != null) host.toggleListener.onToggled(true);
					}
				}
			} else {
				if(type == 0) {
					host.signReview();
				} else {
					host.updateDatabaseSign(0);
				}
				// Set after the call, so a second tap during the review is turned back by the
				// check above.
				PdfViewerFragment.isSigning = true;
			}
		} else {
			if(type == 0) {
				host.signText();
			} else {
				// A signatureType of 3 selects updateDatabaseSign(1); any other value selects 2.
				if(host.signatureType.equals("3")) {
					host.updateDatabaseSign(1);
				} else {
					host.updateDatabaseSign(2);
				}
			}
		}
		InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
