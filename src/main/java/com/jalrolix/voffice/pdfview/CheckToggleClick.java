/*
 * Click handler that flips the fragment's sendSmsChecked flag and switches sendSmsButton between
 * the ic_check and ic_uncheck images to match.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.artifex.mupdfdemo.R;

class CheckToggleClick implements View.OnClickListener {
    final PdfViewerFragment fragment;

    CheckToggleClick(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A false flag becomes true with the check image, and the method returns early so the
        // reset below is skipped.
        if (!this.fragment.sendSmsChecked) {
            this.fragment.sendSmsChecked = true;
            this.fragment.sendSmsButton.setImageResource(R.drawable.ic_check);
            return;
        }
        this.fragment.sendSmsChecked = false;
        this.fragment.sendSmsButton.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
    }
}
