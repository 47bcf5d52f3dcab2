/*
 * Click handler that flips a row's "to" checkbox and the item's emergency flag together, then
 * clears the "cc" checkbox and the finished flag.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.DocumentInfo;

final class CheckToggleListener2 implements View.OnClickListener {
	final GroupUserAdapter adapter;
	final DocumentInfo item;
	final GroupViewHolder holder;

	CheckToggleListener2(GroupUserAdapter groupAdapter, DocumentInfo info, GroupViewHolder viewHolder) {
		adapter = groupAdapter;
		item = info;
		holder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		// The checkbox is set from the item's flag rather than read from the view, so view and
		// data always end this click in agreement.
		if (item.getEmergency()) {
			holder.toCheckBox.setChecked(false);
			item.setEmergency(Boolean.FALSE);
		} else {
			holder.toCheckBox.setChecked(true);
			item.setEmergency(Boolean.TRUE);
		}
		// Whichever way "to" goes, "cc" is cleared, so after a click a row is never marked for
		// both.
		item.setFinished(Boolean.FALSE);
		holder.ccCheckBox.setChecked(false);
		// Redraws the list so other rows bound to this item show the new state.
		adapter.notifyDataSetChanged();
	}
}
