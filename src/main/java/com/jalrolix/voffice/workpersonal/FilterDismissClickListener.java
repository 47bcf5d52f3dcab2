/*
 * Dismisses a RequestListFragment's statusDialog on click. The dialog must exist before the click
 * arrives.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class FilterDismissClickListener implements View.OnClickListener {
    final RequestListFragment owner;

    FilterDismissClickListener(RequestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.statusDialog.dismiss();
    }
}
