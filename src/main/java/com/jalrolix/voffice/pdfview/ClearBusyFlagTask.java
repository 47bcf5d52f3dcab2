/*
 * Runnable that clears the fragment's isTapLocked flag, so PageSpinnerListener acts on page
 * selections again.
 */
package com.jalrolix.voffice.pdfview;

class ClearBusyFlagTask implements Runnable {
    final PdfViewerFragment fragment;

    ClearBusyFlagTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.isTapLocked = false;
    }
}
