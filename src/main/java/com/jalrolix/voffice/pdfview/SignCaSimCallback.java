/*
 * When the CountUpPopup opened by SignClickListener2 fires its action, closes that popup, clears
 * the saved sign id, shows the server_norespon message, releases the isSigning flag and logs the
 * Sign.SignTextByCASIM call with code 404.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.AlertWindowPopup;
import com.app.core.listener.ActionListener;

class SignCaSimCallback implements ActionListener {
	/**
	 * The fragment is reached through SignClickListener2.host, which is why the calls go through
	 * host.host.
	 */
	private final SignClickListener2 host;

	SignCaSimCallback(SignClickListener2 host) { this.host = host; }

	@Override
	public void onAction() {
		host.host.countUpPopup.dismiss();
		host.host.countUpPopup.setKeepOpen(true);
		VofficeUtils.clearSignId(host.host.viewActivity);
		DelayedDialogHelper.dismiss();
		if(host.host.isOverlayPermitted) {
			// With overlay permission, the message goes through AlertWindowPopup on the base
			// context; without it, a dialog appears only while the fragment is visible.
			AlertWindowPopup.show(host.host.viewActivity.getBaseContext(), host.host.viewActivity.getResources().getString(R.string.server_norespon));
		} else {
			if(host.host.isVisibleToUser) {
				DelayedDialogHelper.showTitledMessageDelayed(host.host.viewActivity,
						host.host.viewActivity.getResources().getString(R.string.server_norespon),
						host.host.viewActivity.getResources().getString(R.string.btn_close));
			}
		}
		// Resetting the flag lets SignClickListener2 start a new review.
		PdfViewerFragment.isSigning = false;

		if(host.host.toggleListener != null) {
			host.host.toggleListener.onToggled(true);
			// Cleared after one call, so the toggle listener is notified at most once.
			host.host.toggleListener = null;
		}
		VofficeUtils.logErrorAction(host.host.viewActivity, "Sign.SignTextByCASIM", host.host.requestTime,
				VofficeUtils.getCurrentTimestamp(), PdfViewerFragment.documentInfo.getSenderId(), "404");
	}
}
