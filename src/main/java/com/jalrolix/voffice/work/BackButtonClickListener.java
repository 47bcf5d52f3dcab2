/*
 * On click, runs the host activity's back handling through the owning fragment, then asks that
 * fragment to hide the keyboard.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    final WorkTabFragment owner;

    BackButtonClickListener(WorkTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hostActivity.onBackPressed();
        owner.hideKeyboard();
    }
}
