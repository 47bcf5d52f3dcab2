/*
 * Click handler that dismisses the Dialog passed in at construction, so one handler class can
 * close whichever dialog it was built with.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.view.View;

class DialogCloseClick implements View.OnClickListener {
    final PdfViewerFragment fragment;
    final Dialog dialog;

    DialogCloseClick(PdfViewerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
