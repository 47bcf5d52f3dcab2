/*
 * Handles taps on the activity's attachment list. When the search item's read status matches "0",
 * it shows a message built from cf_read_document with a btn_close label instead of opening
 * anything. Otherwise it fetches the tapped AttachmentItem from attachmentAdapter and passes it to
 * downloadAttachment.
 */
package com.jalrolix.voffice.document.libsearch;

import android.view.View;

import com.linearlistview.LinearListView;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.cydanix.picker.DelayedDialogHelper;

class SearchItemClickListener2 implements LinearListView.OnItemClickListener {

	final SearchDetailActivity activity;
	
	SearchItemClickListener2(SearchDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(LinearListView parent, View view, int position, long id) {
		if (VofficeUtils.equalsIgnoreCase(activity.searchItem.getReadStatus(), "0")) {
			DelayedDialogHelper.showTitledMessageDelayed(
					activity,
					activity.getResources().getString(
							R.string.cf_read_document), activity
							.getResources().getString(
									R.string.btn_close));
		} else {

			final AttachmentItem attach = (AttachmentItem) activity.attachmentAdapter
					.getItem(position);
			
			// Download failures are printed, not thrown, so the tap handler returns normally.
			try {
				activity.downloadAttachment(attach);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
