/*
 * Cancel listener for the approval dialog that takes no action on cancel and only holds its owner.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final TaskApprovalDialog owner;

    EmptyCancelListener(TaskApprovalDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface d) {
    }
}
