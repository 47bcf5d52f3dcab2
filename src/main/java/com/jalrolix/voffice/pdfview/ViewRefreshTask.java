package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.AppFileUtils;
import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Same steps as DocumentReloadTask: dialogs closed, sign id cleared, signProgress reset if
 * present.
 */
class ViewRefreshTask implements Runnable {
    final PdfViewerFragment fragment;

    ViewRefreshTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showDialog(-1, "", this.fragment.viewActivity);
        this.fragment.dismissRequestDialog();
        AppFileUtils.clearSignId(this.fragment.viewActivity);
        if (this.fragment.signProgress != null) {
            this.fragment.signProgress.f();
            this.fragment.signProgress.h(true);
        }
    }
}
