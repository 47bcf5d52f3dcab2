/*
 * Dismisses a RatingFragment's unitDialog on click. The dialog must exist before the click
 * arrives.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final RatingFragment owner;

    PopupDismissClickListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.unitDialog.dismiss();
    }
}
