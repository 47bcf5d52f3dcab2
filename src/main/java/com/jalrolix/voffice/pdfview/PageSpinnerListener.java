/*
 * Selection listener on the thumbnail strip that moves the reader to the chosen page and extends
 * thumbnail rendering near the rendered edge.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;
import android.widget.AdapterView;

class PageSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PdfViewerFragment fragment;

    PageSpinnerListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // isTapLocked suppresses selections made by code, cleared later by ClearBusyFlagTask.
        if (this.fragment.isTapLocked) {
            return;
        }
        if (!this.fragment.pageChangeGuard) {
            // The guard is set before setDisplayedViewIndex so the reader's onMoveToChild skips
            // re-selecting the strip and clears the guard instead.
            this.fragment.pageChangeGuard = true;
            this.fragment.pdfReaderView.setDisplayedViewIndex(position);
            // Same 5-page margin as PageChangeView: position 15 with renderPage 20 renders more
            // thumbnails.
            if (position >= this.fragment.renderPage - 5) {
                this.fragment.renderThumbnails(false);
                return;
            }
            return;
        }
        // A set guard means this selection came from PageChangeView; it is cleared and the reader
        // is left alone.
        this.fragment.pageChangeGuard = false;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
