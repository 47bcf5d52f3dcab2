/*
 * Click handler that dismisses the dialog given to its constructor each time the attached view is
 * clicked.
 */
package com.jalrolix.voffice.utils;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
