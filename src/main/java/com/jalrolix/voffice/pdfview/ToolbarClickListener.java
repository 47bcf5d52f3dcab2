/*
 * Click handler that opens settingsHelper anchored on the clicked view, skipping the call while it
 * is already showing.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final PdfViewerFragment fragment;

    ToolbarClickListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.settingsHelper.isShowing())
            this.fragment.settingsHelper.show(view);
    }
}
