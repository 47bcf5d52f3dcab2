/*
 * Sets the host RequestListFragment's isSearching flag back to false whenever the attached dialog
 * is dismissed.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.DialogInterface;

class SignDialogDismissListener implements DialogInterface.OnDismissListener {
    final RequestListFragment host;

    SignDialogDismissListener(RequestListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.isSearching = false;
    }
}
