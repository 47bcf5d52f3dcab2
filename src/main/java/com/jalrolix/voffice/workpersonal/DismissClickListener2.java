/*
 * Closes the owner fragment's statusDialog on click; that field must be set before any click.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final WorkPersonalFragment owner;

    DismissClickListener2(WorkPersonalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.statusDialog.dismiss();

    }
}
