/*
 * Each time the attached dialog closes, this listener hands the fragment's activity to
 * VofficeUtils.scheduleDelayedTask. It does the same as DismissRestoreListener.
 */
package com.jalrolix.voffice.pdfview;

import android.content.DialogInterface;

import com.jalrolix.voffice.utils.VofficeUtils;

class DismissSaveListener implements DialogInterface.OnDismissListener {
    final PdfViewerFragment fragment;

    DismissSaveListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        VofficeUtils.scheduleDelayedTask(this.fragment.viewActivity);
    }
}
