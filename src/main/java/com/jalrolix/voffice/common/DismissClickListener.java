/*
 * Confirm-dialog click handler that closes the owner's confirmDialog and then passes the stored
 * StaffInfo to owner.updateSigner. It reaches the owner through the SignerChangeListener it holds.
 */
package com.jalrolix.voffice.common;

import android.view.View;

import com.weltania.model.StaffInfo;

class DismissClickListener implements View.OnClickListener {
    final SignerChangeListener changeListener;
    final StaffInfo attachment;

    DismissClickListener(SignerChangeListener changeListener, StaffInfo staffInfo) {
        this.changeListener = changeListener;
        this.attachment = staffInfo;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so the update runs after the confirmation is gone.
        this.changeListener.owner.confirmDialog.dismiss();
        this.changeListener.owner.updateSigner(this.attachment);
    }
}
