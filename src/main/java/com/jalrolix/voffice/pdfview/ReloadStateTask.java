/*
 * Runnable that calls DialogUtils.showError with -1 and an empty message, then closes the template
 * dialog. The sign id and countUpPopup are left as they are.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.DialogUtils;

class ReloadStateTask implements Runnable {
    final PdfViewerFragment fragment;

    ReloadStateTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        DialogUtils.showError(-1, "", this.fragment.viewActivity);
        this.fragment.dismissTemplateDialog();
    }
}
