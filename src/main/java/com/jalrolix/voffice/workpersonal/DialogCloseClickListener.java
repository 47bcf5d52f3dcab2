/*
 * Closes the rating fragment's status dialog on tap, reading the dialog from the fragment each
 * time.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final RatingFragment owner;

    DialogCloseClickListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.statusDialog.dismiss();
    }
}
