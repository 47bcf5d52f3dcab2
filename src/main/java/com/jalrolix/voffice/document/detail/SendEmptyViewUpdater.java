/*
 * Runnable that shows or hides the send screen's no-result text from the staff adapter's count.
 * With the drop-down shown the message comes from the text_no_find_in_group strings, otherwise
 * from the text_no_favotite_user strings; in both branches the variant ending in 2 is used when
 * GlobalInfo.selectedUser is set.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class SendEmptyViewUpdater implements Runnable{
	final SearchTextWatcher2 host;
	SendEmptyViewUpdater(SearchTextWatcher2 host) {
		this.host = host;
	}
	@Override
	public void run() {

		if (host.activity.dropDownShown) {
			// A count of zero or less counts as empty; a single row hides the text.
			boolean isEmptyView = (host.activity.staffAdapter
					.getCount() <= 0);

			if (isEmptyView) {
				host.activity.noResultText.setVisibility(View.VISIBLE);
				if (GlobalInfo.selectedUser != null) {
					host.activity.noResultText
							.setText(host.activity.getResources()
									.getString(
											R.string.text_no_find_in_group2));
				} else {
					host.activity.noResultText
							.setText(host.activity.getResources()
									.getString(
											R.string.text_no_find_in_group));
				}
			} else {
				host.activity.noResultText.setVisibility(View.GONE);
			}
		} else {
			boolean isEmptyView = (host.activity.staffAdapter
					.getCount() <= 0);
			if (isEmptyView) {
				host.activity.noResultText.setVisibility(View.VISIBLE);
				if (GlobalInfo.selectedUser != null) {
					host.activity.noResultText
							.setText(host.activity.getResources()
									.getString(
											R.string.text_no_favotite_user2));
				} else {
					host.activity.noResultText
							.setText(host.activity.getResources()
									.getString(
											R.string.text_no_favotite_user));
				}

			} else {
				host.activity.noResultText.setVisibility(View.GONE);
			}
		}
	
	}

}
