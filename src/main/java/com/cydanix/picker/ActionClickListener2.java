/*
 * Click listener that dismisses the AttachmentPopup it was built with, whatever view was clicked.
 */
package com.cydanix.picker;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {

    final AttachmentPopup owner;

    ActionClickListener2(AttachmentPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
