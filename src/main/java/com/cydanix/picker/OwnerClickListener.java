/*
 * Closes the dialog held by DelayedDialogHelper on any click; the stored Runnable is not read.
 */
package com.cydanix.picker;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
    final Runnable owner;

    OwnerClickListener(Runnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DelayedDialogHelper.dismiss();
    }
}
