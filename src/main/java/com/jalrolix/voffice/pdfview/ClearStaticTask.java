/*
 * Runnable that deletes the file named by the fragment's static savedFileName, reading the name
 * when it runs, not when it is built.
 */
package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.VofficeUtils;

class ClearStaticTask implements Runnable {
    final PdfViewerFragment fragment;

    ClearStaticTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        VofficeUtils.deleteVOfficeFile(PdfViewerFragment.savedFileName);
    }
}
