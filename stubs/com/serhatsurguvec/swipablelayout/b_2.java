package com.serhatsurguvec.swipablelayout;

/** Stand-in for the swipeable layout's listener (not served): a(true) when swiped away, a(false) when let go back. */
public interface b_2 {
	void a(boolean closed);
}
