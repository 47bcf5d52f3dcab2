/*
 * Click listener that, on any click, closes the dialog held by BackConfirmDialog through
 * dismissBackDialog.
 */
package com.cydanix.picker;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {
    DismissPopupListener() {
    }

    @Override
    public void onClick(View v) {
        BackConfirmDialog.dismissBackDialog();
    }
}
