/*
 * Cancel listener bound to a TaskApproveDialog owner; its onCancel does nothing, so cancelling
 * runs no extra step here.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final TaskApproveDialog owner;

    CancelListener(TaskApproveDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
