/*
 * Click listener that hands every click to WorkSearchFragment.hideKeyboard; it holds nothing but
 * the fragment reference.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

/**
 * A tap on the top bar closes the keyboard.
 */
class CloseClickListener implements View.OnClickListener {
    final WorkSearchFragment owner;

    CloseClickListener(WorkSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideKeyboard();
    }
}
