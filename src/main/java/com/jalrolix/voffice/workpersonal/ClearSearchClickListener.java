/*
 * Click listener on WorkSearchFragment's clear control; all the work is done by the owner's
 * clearSearch, and the class keeps no state.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final WorkSearchFragment owner;

    ClearSearchClickListener(WorkSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clearSearch();
    }
}
