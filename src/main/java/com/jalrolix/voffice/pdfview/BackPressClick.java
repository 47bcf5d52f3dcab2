/*
 * Click handler that forwards to the host activity's back action, gated by the fragment's pending
 * state as it stands at click time.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

/**
 * Back button: leaves only when isPending() returns false.
 */
class BackPressClick implements View.OnClickListener {
    final PdfViewerFragment fragment;

    BackPressClick(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The check runs on every click, so a click during a pending operation is dropped, not
        // queued for later.
        if (!this.fragment.isPending()) {
            this.fragment.viewActivity.onBackPressed();
        }
    }
}
