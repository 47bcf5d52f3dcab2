/*
 * Sets the host RatingFragment's filterOpen flag back to false whenever the attached dialog is
 * dismissed, whatever caused the dismissal.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class ConfirmDialogDismissListener implements DialogInterface.OnDismissListener {
    final RatingFragment host;

    ConfirmDialogDismissListener(RatingFragment fragment) {
        host = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.filterOpen = false;
    }
}
