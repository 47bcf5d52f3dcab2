/*
 * Tapping a row of the activity's file list opens the recipient dialog for that row's
 * RecipientItem, passing FALSE as the last argument.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.linearlistview.LinearListView;

final class ActivityItemClickListener2 implements LinearListView.OnItemClickListener {
	final DocumentDetailActivity activity;

	ActivityItemClickListener2(DocumentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(LinearListView parent,
					   View child, int position, long id) {
		// Taps are ignored while a detail dialog is already showing, so a second dialog is not
		// opened over it.
		if (DocumentDetailDialogs.detailDialog != null && DocumentDetailDialogs.detailDialog.isShowing())
			return;
		DocumentDetailDialogs.showUserReceiverDialog(activity.activity,
				(RecipientItem) activity.fileList.get(position), Boolean.FALSE);
	}
}
