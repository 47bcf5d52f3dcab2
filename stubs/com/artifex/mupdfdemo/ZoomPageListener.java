package com.artifex.mupdfdemo;

/** Stand-in for MuPDF reader's zoom callback (not served): true while the page is zoomed in. */
public interface ZoomPageListener {
	void onZoomPage(boolean isZoom);
}
