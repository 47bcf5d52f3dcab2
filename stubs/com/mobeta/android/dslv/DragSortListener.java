package com.mobeta.android.dslv;

/** Stand-in for the drag-sort list's adapter-side listener: an adapter that reorders its own rows. */
public interface DragSortListener {
	void onDrag(int from, int to);

	void moveMapping(int from, int to);

	void remove(int position);
}
