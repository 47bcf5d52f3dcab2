/*
 * Click listener that only dismisses the dialog it was built with; the stored activity reference
 * plays no part in the click.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

    final DocumentDetailActivity activity;
    final Dialog dialog;

    DismissDialogClickListener2(DocumentDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
