/*
 * Reload started by ScreenStateReceiver: it shows the loading dialog and opens the PDF from the
 * static filePath in the background into the viewer's pdfCore. Afterwards it shows the document
 * and dismisses the dialog. It reaches the fragment only through the receiver's viewer field.
 */
package com.jalrolix.voffice.pdfview;

import android.net.Uri;
import android.os.AsyncTask;

class DocumentLoadTask extends AsyncTask<Void, Void, Void> {
    final ScreenStateReceiver receiver;
    private volatile boolean running = true;

    DocumentLoadTask(ScreenStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (this.running) {
            PdfViewerFragment pdfViewerFragment = this.receiver.viewer;
            pdfViewerFragment.pdfCore = pdfViewerFragment.openPdfCore(Uri.decode(PdfViewerFragment.filePath));
            // Zero-page documents are set back to null, so the thumbnail step below is skipped,
            // just as for a failed open.
            if (this.receiver.viewer.pdfCore != null && this.receiver.viewer.pdfCore.countPages() == 0) {
                this.receiver.viewer.pdfCore = null;
            }
            if (this.receiver.viewer.pdfCore != null && this.receiver.viewer.pdfCore.countPages() != 0) {
                this.receiver.viewer.pdfCore.countPages();
            }
            if (this.receiver.viewer.pdfCore != null) {
                this.receiver.viewer.renderThumbnails(isCancelled());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Unlike BackgroundLoadTask, this step has no running check. screenOff alone gates
        // showPdf, and the dialog is dismissed either way.
        if (!this.receiver.viewer.screenOff) {
            this.receiver.viewer.showPdf();
        }
        this.receiver.viewer.dismissLoadingDialog();
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.running = false;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog opened here is the one
        // onPostExecute dismisses.
        this.receiver.viewer.loadingDialog.show();
    }
}
