/*
 * Runnable that calls DialogUtils.showError with -1 and an empty message, then dismisses the
 * template dialog, touching nothing else.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.DialogUtils;

class StateResetTask implements Runnable {
    final PdfViewerFragment fragment;

    StateResetTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.viewActivity);
        this.fragment.dismissTemplateDialog();
    }
}
