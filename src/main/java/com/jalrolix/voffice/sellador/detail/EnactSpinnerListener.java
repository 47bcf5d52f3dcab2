/*
 * Applies a choice from an action sheet: stores the chosen form's id, shows its name in tvForm,
 * then calls loadRegisterNumbers.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class EnactSpinnerListener implements ItemCheckCallback {
    final EnactActivity activity;

    EnactSpinnerListener(EnactActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int position, int which) {
        // position indexes formList directly and which is ignored; loadRegisterNumbers is called
        // only after formId has been updated.
        this.activity.formId = this.activity.formList.get(position).getId();
        this.activity.tvForm.setText(this.activity.formList.get(position).getName());
        this.activity.loadRegisterNumbers();
    }
}
