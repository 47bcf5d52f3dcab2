/*
 * Cancel listener whose onCancel does nothing, so cancelling the dialog changes no fragment state
 * beyond the dialog itself closing.
 */
package com.jalrolix.voffice.pdfview;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final PdfViewerFragment fragment;

    DialogCancelListener(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
    }
}
