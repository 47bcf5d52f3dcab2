package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Same steps as DocumentReloadTask: closes dialogs, clears the sign id and resets any
 * signProgress.
 */
class DocumentRefreshTask implements Runnable {
    final PdfViewerFragment fragment;

    DocumentRefreshTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.viewActivity);
        this.fragment.dismissRequestDialog();
        VofficeUtils.clearSignId(this.fragment.viewActivity);
        if (this.fragment.signProgress != null) {
            this.fragment.signProgress.f();
            this.fragment.signProgress.h(true);
        }
    }
}
