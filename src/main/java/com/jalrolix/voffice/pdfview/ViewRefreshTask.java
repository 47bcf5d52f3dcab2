/*
 * Runnable that resets the fragment's signing UI through DialogUtils and VofficeUtils, reading
 * countUpPopup only when it runs.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Same steps as DocumentReloadTask: dialogs closed, sign id cleared, countUpPopup reset if
 * present.
 */
class ViewRefreshTask implements Runnable {
    final PdfViewerFragment fragment;

    ViewRefreshTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // showError with code -1 and an empty message runs first, before the template dialog is
        // closed and the sign id cleared.
        DialogUtils.showError(-1, "", this.fragment.viewActivity);
        this.fragment.dismissTemplateDialog();
        VofficeUtils.clearSignId(this.fragment.viewActivity);
        // The null check skips the popup when none exists; otherwise it is dismissed and then
        // setKeepOpen(true) is applied.
        if (this.fragment.countUpPopup != null) {
            this.fragment.countUpPopup.dismiss();
            this.fragment.countUpPopup.setKeepOpen(true);
        }
    }
}
