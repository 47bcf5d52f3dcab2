/*
 * On click, closes the given dialog first and then has the card-assign activity cancel its signed
 * file, in that order.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final CardAssignActivity activity;

    DialogDismissClickListener(CardAssignActivity act, Dialog d) {
        activity = act;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        activity.cancelSignedFile();
    }
}
