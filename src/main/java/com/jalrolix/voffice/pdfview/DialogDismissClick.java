/*
 * Click handler bound to a specific Dialog given at construction, which it dismisses on click
 * regardless of which view was pressed.
 */
package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.view.View;

class DialogDismissClick implements View.OnClickListener {
    final PdfViewerFragment fragment;
    final Dialog dialog;

    DialogDismissClick(PdfViewerFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
