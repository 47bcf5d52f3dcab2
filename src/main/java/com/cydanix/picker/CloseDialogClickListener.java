/*
 * Click handler that dismisses the dialog most recently stored in PhoneNumberDialog's static
 * dialog field.
 */
package com.cydanix.picker;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final PhoneNumberDialog owner;

    CloseDialogClickListener(PhoneNumberDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PhoneNumberDialog.dialog.dismiss();
    }
}
