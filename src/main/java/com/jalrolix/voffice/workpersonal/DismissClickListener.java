/*
 * Click handler that closes the card-assign screen's signDialog, read from the activity at click
 * time rather than stored here.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CardAssignActivity activity;

    DismissClickListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signDialog.dismiss();
    }
}
