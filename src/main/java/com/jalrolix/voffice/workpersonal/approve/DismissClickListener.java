/*
 * Click listener that dismisses the dialog held by its TaskApprovalDialog owner whenever the bound
 * view is tapped.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TaskApprovalDialog owner;

    DismissClickListener(TaskApprovalDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        this.owner.dialog.dismiss();
    }
}
