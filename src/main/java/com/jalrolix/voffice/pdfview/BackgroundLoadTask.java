/*
 * Opens the PDF named by the fragment's static filePath on a worker thread and stores the core in
 * the fragment. Then, on the UI thread, it shows the document and closes the loading dialog. The
 * running flag is cleared in onCancelled and checked at the start of each phase.
 */
package com.jalrolix.voffice.pdfview;

import android.net.Uri;
import android.os.AsyncTask;

class BackgroundLoadTask extends AsyncTask<Void, Void, Void> {
    final PdfViewerFragment fragment;
    private volatile boolean running = true;

    BackgroundLoadTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (this.running) {
            this.fragment.pdfCore = this.fragment.openPdfCore(Uri.decode(PdfViewerFragment.filePath));
            // A document with zero pages is treated like a failed open: pdfCore is reset to null,
            // so the thumbnail step below is skipped.
            if (this.fragment.pdfCore != null && this.fragment.pdfCore.countPages() == 0) {
                this.fragment.pdfCore = null;
            }
            if (this.fragment.pdfCore != null && this.fragment.pdfCore.countPages() != 0) {
                this.fragment.pdfCore.countPages();
            }
            if (this.fragment.pdfCore != null) {
                // isCancelled() is read once here, so thumbnail rendering gets the cancellation
                // state at this moment only.
                this.fragment.renderThumbnails(isCancelled());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (this.running) {
            // screenOff, set by the screen receiver, suppresses showing the document, but the
            // loading dialog is still dismissed.
            if (!this.fragment.screenOff) {
                this.fragment.showPdf();
            }
            this.fragment.dismissLoadingDialog();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.running = false;
    }
}
