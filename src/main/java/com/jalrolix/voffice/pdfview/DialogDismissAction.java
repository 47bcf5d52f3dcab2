/*
 * Click handler that dismisses the fragment's noteListDialog, read from the fragment at click time
 * rather than captured earlier.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

class DialogDismissAction implements View.OnClickListener {
    final PdfViewerFragment fragment;

    DialogDismissAction(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.noteListDialog.dismiss();
    }
}
