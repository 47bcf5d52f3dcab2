/*
 * Forwards a click on an attachment row to the adapter's id listener, using the position fixed
 * when the listener was created.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
	final AttachmentAdapter owner;
	final int position;

	PositionClickListener(AttachmentAdapter adapter, int index) {
		owner = adapter;
		position = index;
	}

	@Override
	public void onClick(View v) {
		owner.idListener.onIdSelected(position);
	}
}
