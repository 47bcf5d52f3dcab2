package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Ends a pending request: clears the dialog, drops the stored sign id, and resets countUpPopup if
 * one exists.
 */
class DocumentReloadTask implements Runnable {
    final PdfViewerFragment fragment;

    DocumentReloadTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.viewActivity);
        this.fragment.dismissTemplateDialog();
        VofficeUtils.clearSignId(this.fragment.viewActivity);
        // countUpPopup may be null when no signing flow was started, so it is reset only when
        // present.
        if (this.fragment.countUpPopup != null) {
            this.fragment.countUpPopup.dismiss();
            this.fragment.countUpPopup.setKeepOpen(true);
        }
    }
}
