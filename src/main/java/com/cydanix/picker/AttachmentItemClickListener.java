/*
 * Opens an attachment when a row of the attachment list is tapped. It reads the DocumentInfo at
 * the tapped position, loads comment text when the row carries any, then builds a request map and
 * starts a download through FileDownloader2. Nothing is fetched without a network connection.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AttachmentItemClickListener implements LinearListView.OnItemClickListener {
	final AttachFilePopup2 owner;
	final Activity activity;
	final List items;

	AttachmentItemClickListener(AttachFilePopup2 owner, Activity activity, List items) {
		this.owner = owner;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(LinearListView parent, View view, int position, long id) {
		// Without a network connection, a generic error is shown (code -1, empty text) and the
		// handler stops before reading the row.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			return;
		}

		DocumentInfo data = (DocumentInfo) this.items.get(position);

		// Comment text is loaded only when content is non-empty. getStatus must hold a decimal
		// integer string, or Integer.parseInt throws NumberFormatException.
		if (data.getContent() != null && data.getContent().length() > 0) {
			VofficeUtils.loadTextFileComments(activity, data.getContent(), "", Integer.parseInt(data.getStatus()), false);
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put(RequestKeys.TYPE, data.getOrder());
		map.put(RequestKeys.FILE_NAME, data.getSender());
		map.put(RequestKeys.DOCUMENT_ID, data.getAttachmentUrl());

		// The "storage" key is added only for a non-empty receiver, so the request leaves it out
		// entirely rather than sending an empty value.
		if ((data.getReceiver() != null) && (data.getReceiver().length() > 0)) {
			map.put("storage", data.getReceiver());
		}
        map.put(RequestKeys.FILE_PATH,data.getNote());
        map.put("filesAttachmentCommentId",data.getContent());
		// The sender value serves as both the file name arguments and FILE_NAME in the map, and
		// the attachment URL and note are passed again alongside the map.
		FileDownloader2 fileDownloader = new FileDownloader2(activity, map, data.getSender(),
				false, data.getSender(), 0, null, data.getAttachmentUrl(),data.getNote(), activity.getResources().getString(R.string.log_type_congvan), 0);
		fileDownloader.downloadFile("Files.DownloadContentFile");
	}
}
