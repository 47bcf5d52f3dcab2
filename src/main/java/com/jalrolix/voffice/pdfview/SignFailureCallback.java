/*
 * When invoked, closes cardSignPopup, notifies the toggle listener, clears the saved sign file,
 * shows the server_norespon message, and calls onStop2 on each MissionRequestBuilder pending
 * request that exists.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.AlertWindowPopup;
import com.app.core.listener.ActionListener;

class SignFailureCallback implements ActionListener {
	private final PdfViewerFragment host;

	SignFailureCallback(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onAction() {
		host.cardSignPopup.dismiss();
		host.cardSignPopup.setKeepOpen(true);
		if(host.toggleListener != null)
			host.toggleListener.onToggled(true);
		VofficeUtils.clearSignFile(host.viewActivity);
		DelayedDialogHelper.dismiss();
		// The overlay popup uses the application context; without overlay permission, a dialog
		// appears only while the fragment is visible.
		if(host.isOverlayPermitted) {
			AlertWindowPopup.show(host.viewActivity.getApplicationContext(),
					host.viewActivity.getResources().getString(R.string.server_norespon));
		} else if(host.isVisibleToUser) {
			DelayedDialogHelper.showTitledMessageDelayed(host.viewActivity,
					host.viewActivity.getResources().getString(R.string.server_norespon),
					host.viewActivity.getResources().getString(R.string.btn_close));
		}
		if(MissionRequestBuilder.pendingRequest != null)
			MissionRequestBuilder.pendingRequest.onStop2();
		if(MissionRequestBuilder.pendingRequestAlt != null)
			MissionRequestBuilder.pendingRequestAlt.onStop2();
	}
}
