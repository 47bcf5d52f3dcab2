/*
 * Back button handler for WorkSearchFragment: it hides the soft keyboard first, then passes to the
 * activity's onBackPressed.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WorkSearchFragment owner;

    BackClickListener(WorkSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
        owner.activity.onBackPressed();
    }
}
