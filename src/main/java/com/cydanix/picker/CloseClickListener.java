/*
 * Click listener that calls the static AttachFilePopup.dismiss on any click, whichever view was
 * clicked.
 */
package com.cydanix.picker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AttachFilePopup owner;

    CloseClickListener(AttachFilePopup attachFilePopup) {
        super();
        this.owner = attachFilePopup;
    }

    @Override
    public void onClick(View v) {
        AttachFilePopup.dismiss();
    }
}
