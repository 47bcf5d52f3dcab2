/*
 * Calls hideKeyboard on the fragment for every touch event it receives, whether down, move or up,
 * and returns false so it never consumes the event.
 */
package com.jalrolix.voffice.pdfview;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the sign dialog's scroll area outside the comment field hides the keyboard; the
 * touch goes on to the scroll view.
 */
class SignScrollTouchListener implements View.OnTouchListener {
	final PdfViewerFragment fragment;

	SignScrollTouchListener(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.hideKeyboard();
		return false;
	}
}
