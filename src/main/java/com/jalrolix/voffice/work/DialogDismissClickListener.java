/*
 * Closes the dialog this listener was built with. The ConclusionDetailActivity reference is stored
 * but is not used by the click.
 */
package com.jalrolix.voffice.work;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final ConclusionDetailActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(ConclusionDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
    }
}
