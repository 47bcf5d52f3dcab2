/*
 * Closes the card assign fragment's status dialog on tap, reading the dialog from the fragment at
 * click time.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class PopupDismissClickListener2 implements View.OnClickListener {
    final CardAssignFragment owner;

    PopupDismissClickListener2(CardAssignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.statusDialog.dismiss();
    }
}
