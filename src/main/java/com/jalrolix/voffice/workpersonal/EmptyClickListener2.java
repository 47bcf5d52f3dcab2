/*
 * The empty onClick is deliberate: a view with its own click handler takes the tap, so the row
 * never sees it.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

/**
 * Takes the tap on an assignment's state label so it does not open the task.
 */
class EmptyClickListener2 implements View.OnClickListener {
    final AssignCardAdapter owner;

    EmptyClickListener2(AssignCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
