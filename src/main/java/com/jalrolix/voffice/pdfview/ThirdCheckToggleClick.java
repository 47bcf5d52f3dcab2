/*
 * Each click flips textMarkSyncChecked and sets textMarkSyncButton's image to match, acting on the
 * same flag and button as SecondCheckToggleClick.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.artifex.mupdfdemo.R;

class ThirdCheckToggleClick implements View.OnClickListener {
    final PdfViewerFragment fragment;

    ThirdCheckToggleClick(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!this.fragment.textMarkSyncChecked) {
            this.fragment.textMarkSyncChecked = true;
            this.fragment.textMarkSyncButton.setImageResource(R.drawable.ic_check);
            return;
        }
        // Reached only when the flag was already true, so the click clears it and shows the
        // uncheck image.
        this.fragment.textMarkSyncChecked = false;
        this.fragment.textMarkSyncButton.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
    }
}
