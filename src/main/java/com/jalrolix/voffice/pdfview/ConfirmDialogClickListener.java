/*
 * Closes the confirm dialog, and only when the shared signParams full name is a sign file, deletes
 * the local file, finishes the viewer activity and calls onStart2 on each MissionRequestBuilder
 * pending request that exists.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;

import java.io.File;

class ConfirmDialogClickListener implements android.view.View.OnClickListener {
	private final PdfViewerFragment host;
	private final Dialog dialog;

	ConfirmDialogClickListener(PdfViewerFragment host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(VofficeUtils.isSignFile(host.viewActivity, PdfViewerFragment.signParams.getFullName())) {
			// On SDK 28 and above the file is deleted by PdfViewerFragment.savedFileName; below
			// that, by the bare name of the activity's encryptedFilePath.
			if(VofficeUtils.getSdkVersion() >= 28) {
				VofficeUtils.deleteVOfficeFile(PdfViewerFragment.savedFileName);
			} else {
				File file = new File(host.viewActivity.encryptedFilePath);
				VofficeUtils.deleteVOfficeFile(file.getName());
			}
			host.viewActivity.finish();
			if(MissionRequestBuilder.pendingRequest != null)
				MissionRequestBuilder.pendingRequest.onStart2();
			if(MissionRequestBuilder.pendingRequestAlt != null)
				MissionRequestBuilder.pendingRequestAlt.onStart2();
		}
	}
}
