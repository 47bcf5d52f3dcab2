package com.mobeta.android.dslv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/** Part of the DragSortListView stand-in: wraps the app's adapter and follows its changes. */
class ObservedAdapter extends BaseAdapter {
	final ListAdapter adapter;

	ObservedAdapter(ListAdapter adapter, DragSortListView listView) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new AdapterDataObserver(this, listView));
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The app's row view is returned bare. The drag-sort list puts each row inside its own
		// item view.
		return adapter.getView(position, convertView, parent);
	}
}
