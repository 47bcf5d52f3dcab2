/*
 * Click handler that flips the fragment's textMarkSyncChecked flag and switches textMarkSyncButton
 * between the ic_check and ic_uncheck images.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.artifex.mupdfdemo.R;

class SecondCheckToggleClick implements View.OnClickListener {
    final PdfViewerFragment fragment;

    SecondCheckToggleClick(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A false flag becomes true with the check image, and the early return skips the reset
        // below.
        if (!this.fragment.textMarkSyncChecked) {
            this.fragment.textMarkSyncChecked = true;
            this.fragment.textMarkSyncButton.setImageResource(R.drawable.ic_check);
            return;
        }
        this.fragment.textMarkSyncChecked = false;
        this.fragment.textMarkSyncButton.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
    }
}
