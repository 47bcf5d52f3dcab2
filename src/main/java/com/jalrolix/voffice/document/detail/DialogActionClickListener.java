/*
 * Click handler that closes the current dialog through the static
 * DocumentDetailDialogs.dismissDialog, so it behaves the same whichever instance owns it.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class DialogActionClickListener implements android.view.View.OnClickListener {
    final DocumentDetailDialogs owner;
    DialogActionClickListener(DocumentDetailDialogs owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        DocumentDetailDialogs.dismissDialog();
    }
}
