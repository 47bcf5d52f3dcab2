/*
 * Click handler that closes its TaskUpdateDialog through close(); it holds no other state.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final TaskUpdateDialog owner;

    CloseDialogClickListener(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.close();
    }
}
