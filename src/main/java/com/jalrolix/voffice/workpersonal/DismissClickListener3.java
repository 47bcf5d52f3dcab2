/*
 * Click listener that closes the status dialog of its WorkPersonalFragment2 owner and keeps no
 * state of its own.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
    final WorkPersonalFragment2 owner;

    DismissClickListener3(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.statusDialog.dismiss();
    }
}
