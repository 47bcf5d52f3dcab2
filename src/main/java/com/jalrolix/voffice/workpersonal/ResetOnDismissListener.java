/*
 * Clears RatingFragment.filterOpen whenever the filter dialog is dismissed, by any path, so the
 * filter can open again.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class ResetOnDismissListener implements DialogInterface.OnDismissListener {
    final RatingFragment owner;

    ResetOnDismissListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.filterOpen = false;
    }
}
