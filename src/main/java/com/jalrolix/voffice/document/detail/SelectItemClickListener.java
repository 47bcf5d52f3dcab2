package com.jalrolix.voffice.document.detail;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener{
	final RecipientListAdapter adapter;
	final int position;
	SelectItemClickListener(RecipientListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		// This toggles the recipient's selected flag and keeps adapter.selected in step with it.
		// The contains check guards the removal, but adding does not check for duplicates.
		if (adapter.recipients.get(position).isSelected()) {
			adapter.recipients.get(position).setSelected(false);
			if (adapter.selected.contains(adapter.recipients.get(position))) {
				adapter.selected.remove(adapter.recipients.get(position));
			}
		}
		else {
			adapter.recipients.get(position).setSelected(true);
			// It is currently not selected, so add it to selected.
			adapter.selected.add(adapter.recipients.get(position));
		}
		// Call the listener with the finished selection. Then notify the
		// adapter of data changed in order to refresh the view.
		if (adapter.selectionListener != null) {
			// The listener receives the size of the selection after the toggle, not the change in
			// size.
			adapter.selectionListener.onCountChanged(adapter.selected.size());
		}
		adapter.notifyDataSetChanged();
	}
}
