/*
 * Handler for downloading all attachments: it closes its dialog first, then, with a network
 * connection, builds a FileDownloader2 from the activity's attachment names, codes, types,
 * storages, comment paths and comment ids, loads attachment notes and starts the first file.
 * Without a connection it shows a short no-internet toast instead.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class DownloadAllClickListener implements View.OnClickListener{
	final DocumentDetailActivity activity;
	final Dialog dialog;
	DownloadAllClickListener(DocumentDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(VofficeUtils.isNetworkConnected(activity)) {
			String password;
			// The password string is GlobalInfo.userId when it is set and non-empty, otherwise
			// GlobalInfo.vof2UserId. Either value is then followed by the document id, the document
			// name and "combine.pdf".
			if(GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
				password = GlobalInfo.userId + activity.documentId + activity.documentInfo.getTitle() + "combine.pdf";
			}
			else {
				password = GlobalInfo.vof2UserId + activity.documentId + activity.documentInfo.getTitle() + "combine.pdf";
			}
			// Besides the attachment data, the downloader gets the document title, the shared
			// static callback, the document id and the "DownloadAllFileDocument" tag.
			FileDownloader2 downloader = new FileDownloader2(activity,
					activity.attachNames, activity.attachCodes,
					activity.attachTypes, activity.attachStorages, password, false, 
					activity.documentInfo.getTitle(),
					0, DocumentDetailActivity.sharedCallback, activity.documentId, "DownloadAllFileDocument", activity.attachCommentPaths, activity.attachCommentIds);
			VofficeUtils.loadAttachmentNotes(activity, activity.attachCommentIds, null, activity.attachPages);
			downloader.downloadNextFile();
		}
		else {
			// Cancelling the previous toast keeps repeated taps from queueing identical messages,
			// and storing the new one on the activity lets the next tap cancel it.
			if(activity.toast != null) {
				activity.toast.cancel();
			}
			activity.toast = Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
			activity.toast.show();
		}
	}
}
