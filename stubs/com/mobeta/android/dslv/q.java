package com.mobeta.android.dslv;

/** Stand-in for the drag-sort list's drop listener: b(from, to) when a dragged row is dropped. */
public interface q {
	void b(int from, int to);
}
