package com.artifex.mupdfdemo;

/** Stand-in for MuPDF reader's single-tap callback (not served). */
public interface SingleTabListener {
	void onSingleTap();
}
