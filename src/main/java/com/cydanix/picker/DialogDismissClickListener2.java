/*
 * Click listener that dismisses the dialog held in the CountUpPopup owner's dialog field, read at
 * click time.
 */
package com.cydanix.picker;

import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {

    final CountUpPopup owner;

    DialogDismissClickListener2(CountUpPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
