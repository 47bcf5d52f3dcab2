/*
 * Closes the owner's comment dialog when the view it is attached to is clicked.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final TaskCommentDialog owner;

    DismissClickListener2(TaskCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
