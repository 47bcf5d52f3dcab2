/*
 * Runnable that shows a long error_openfile toast. It must run on a thread with a Looper, as
 * Toast.makeText requires.
 */
package com.jalrolix.voffice.pdfview;

import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class OpenFileErrorTask implements Runnable {
    final PdfViewerFragment fragment;

    OpenFileErrorTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.fragment.viewActivity, this.fragment.viewActivity.getResources().getString(R.string.error_openfile), Toast.LENGTH_LONG).show();
    }
}
