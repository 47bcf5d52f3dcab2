package com.artifex.mupdfdemo;

/** Stand-in for MuPDF reader's double-tap callback (not served). */
public interface DoubleTabListener {
	void onDoubleTap();
}
