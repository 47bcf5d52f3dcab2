/*
 * Toggles sendSmsChecked on each click and sets sendSmsButton's image to match. It drives the same
 * flag and button as CheckToggleClick.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.artifex.mupdfdemo.R;

class CheckToggleListener implements View.OnClickListener {
    final PdfViewerFragment fragment;

    CheckToggleListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!this.fragment.sendSmsChecked) {
            this.fragment.sendSmsChecked = true;
            this.fragment.sendSmsButton.setImageResource(R.drawable.ic_check);
            return;
        }
        // Reached only when the flag was already true, so the second click clears it and shows the
        // uncheck image.
        this.fragment.sendSmsChecked = false;
        this.fragment.sendSmsButton.setImageResource(com.jalrolix.voffice.flc.R.drawable.ic_uncheck);
    }
}
