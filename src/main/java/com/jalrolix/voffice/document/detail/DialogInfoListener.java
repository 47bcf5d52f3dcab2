/*
 * Any click closes the dialog through the static DocumentDetailDialogs.dismissDialog, whichever
 * instance was passed in.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class DialogInfoListener implements View.OnClickListener {
    final DocumentDetailDialogs dialog;

    DialogInfoListener(DocumentDetailDialogs dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        DocumentDetailDialogs.dismissDialog();
    }
}
