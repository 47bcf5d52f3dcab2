/*
 * Click handler that dismisses the fragment's commentAfterSignDialog, looked up on the fragment
 * when clicked.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

class DialogDismissClick3 implements View.OnClickListener {
    final PdfViewerFragment fragment;

    DialogDismissClick3(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.commentAfterSignDialog.dismiss();
    }
}
