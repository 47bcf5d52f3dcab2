/*
 * Click listener that calls close() on the BaseDialogController passed to its constructor, for any
 * clicked view.
 */
package com.cydanix.picker;

import android.view.View;

class ClosePopupClickListener implements View.OnClickListener {

    final BaseDialogController owner;

    ClosePopupClickListener(BaseDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
