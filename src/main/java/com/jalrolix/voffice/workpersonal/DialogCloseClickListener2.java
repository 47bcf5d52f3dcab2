/*
 * Click handler that closes CardAssignFragment's unit dialog; unitDialog must already exist when
 * the click arrives.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class DialogCloseClickListener2 implements View.OnClickListener {
    final CardAssignFragment owner;

    DialogCloseClickListener2(CardAssignFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.unitDialog.dismiss();
    }
}
