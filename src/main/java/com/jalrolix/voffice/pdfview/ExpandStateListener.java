/*
 * Callback from the expandable layout that sets a group row's state icon from its expanded flag
 * and the group's note count.
 */
package com.jalrolix.voffice.pdfview;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ExpandStateListener implements m {
	final NoteGroupAdapter adapter;
	final int position;
	final NoteGroupViewHolder holder;

	ExpandStateListener(NoteGroupAdapter a, int p, NoteGroupViewHolder h) {
		adapter = a;
		position = p;
		holder = h;
	}

	@Override
	public void a(boolean isExpand) {
		// The expand icon appears only when the row is expanded and the group has at least one
		// note; an empty group keeps the collapse icon.
		if (isExpand
				&& adapter.noteGroups.get(position).getArrayListDrawNote()
						.size() > 0)
			holder.stateIcon
					.setImageResource(R.drawable.ic_expand_circle);
		else
			holder.stateIcon
					.setImageResource(R.drawable.ic_collapse_circle);
	}
}
