/*
 * Relays each data-set change and invalidation callback it receives to the held adapter by calling
 * the adapter's matching notify method.
 */
package com.mobeta.android.dslv;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
	final ObservedAdapter adapter;
	final DragSortListView listView;

	AdapterDataObserver(ObservedAdapter adapter, DragSortListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		adapter.notifyDataSetInvalidated();
	}
}
