/*
 * Click listener for a button on a dialog opened by CardAssignActivity; a click only closes that
 * dialog.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the OTP notice.
 */
class CardAssignDismissListener3 implements View.OnClickListener {
    final CardAssignActivity activity;
    final Dialog dialog;

    CardAssignDismissListener3(CardAssignActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog passed to the constructor is dismissed; nothing on the activity changes.
        dialog.dismiss();
    }
}
