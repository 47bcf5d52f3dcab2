package com.andexert.expandablelayout.library;

/** Stand-in for the expandable-layout library's expand listener: a(true) on open, a(false) on close. */
public interface m {
	void a(boolean expanded);
}
