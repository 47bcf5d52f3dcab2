/*
 * Cancels the list view's drag when the data set changes or is invalidated while its drag state
 * equals 4, and otherwise does nothing.
 */
package com.mobeta.android.dslv;

import android.database.DataSetObserver;

class DragStateObserver extends DataSetObserver {
	final DragSortListView listView;

	DragStateObserver(DragSortListView listView) {
		this.listView = listView;
	}

	private void checkDragState() {
		if (listView.dragState == 4) {
			listView.cancelDrag();
		}
	}

	@Override
	public void onChanged() {
		checkDragState();
	}

	@Override
	public void onInvalidated() {
		checkDragState();
	}
}
