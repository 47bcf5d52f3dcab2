/*
 * Click handler that dismisses the fragment's noteDialog field, read when clicked, so it closes
 * whichever dialog is stored there then.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

class DismissGuardClick implements View.OnClickListener {
    final PdfViewerFragment fragment;

    DismissGuardClick(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.noteDialog.dismiss();
    }
}
