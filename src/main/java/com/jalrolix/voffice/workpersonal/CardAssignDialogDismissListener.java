/*
 * Closes the comment dialog of a CardAssignActivity on click and does nothing else.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class CardAssignDialogDismissListener implements View.OnClickListener {
    final CardAssignActivity activity;

    CardAssignDialogDismissListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commentDialog is read when the click happens, so it must already be set.
        activity.commentDialog.dismiss();
    }
}
