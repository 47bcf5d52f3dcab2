/*
 * Any click on the view this is attached to dismisses the Dialog given at construction, and does
 * nothing else.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final DocumentDetailActivity activity;
    final Dialog dialog;

    DismissDialogListener2(DocumentDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
