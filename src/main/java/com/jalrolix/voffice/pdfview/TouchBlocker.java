/*
 * Touch listener that returns true for every event, so the view's own onTouchEvent never runs and
 * touches stop there.
 */
package com.jalrolix.voffice.pdfview;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final PdfViewerFragment fragment;

    TouchBlocker(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
