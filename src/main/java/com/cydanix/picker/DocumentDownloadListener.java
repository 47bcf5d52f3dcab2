/*
 * Hands a reported index to an AttachmentItemClickListener so it is handled like a tap on that row
 * of the attachment list.
 */
package com.cydanix.picker;

import android.app.Activity;

import com.app.core.listener.IdListener;

import java.util.List;

/**
 * Downloads the attachment at the reported index, the same way a tap in the attachment popup does.
 */
class DocumentDownloadListener implements IdListener {
	final AttachmentPopup owner;
	final List items;
	final Activity activity;

	DocumentDownloadListener(AttachmentPopup owner, List items, Activity activity) {
		this.owner = owner;
		this.items = items;
		this.activity = activity;
	}

	@Override
	public void onIdSelected(int id) {
		// A new click listener is built on each call, with no parent or row view, and the index is
		// passed as both position and id; the stored owner is not used in this path.
		new AttachmentItemClickListener(null, activity, items).onItemClick(null, null, id, id);
	}
}
