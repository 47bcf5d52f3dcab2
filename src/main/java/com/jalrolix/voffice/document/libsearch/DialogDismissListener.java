/*
 * Dismiss listener for a search fragment dialog; its callback has an empty body, so dismissal
 * triggers nothing here.
 */
package com.jalrolix.voffice.document.libsearch;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SearchFragment fragment;

    DialogDismissListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
