/*
 * Dismiss listener that calls VofficeUtils.scheduleDelayedTask with the fragment's activity each
 * time its dialog closes, for whatever reason it closes.
 */
package com.jalrolix.voffice.pdfview;

import android.content.DialogInterface;

import com.jalrolix.voffice.utils.VofficeUtils;

class DismissRestoreListener implements DialogInterface.OnDismissListener {
    final PdfViewerFragment fragment;

    DismissRestoreListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        VofficeUtils.scheduleDelayedTask(this.fragment.viewActivity);
    }
}
