/*
 * Applies a choice from the security action sheet: the item at pos supplies the activity's
 * securityId, the label in tvSecret and, when it can be read, the register number for
 * editNumRegister.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class EnactSelectionListener implements ItemCheckCallback {

    final EnactActivity activity;

    EnactSelectionListener(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int pos, int id) {
        activity.securityId = activity.securityList.get(pos).getId();
        activity.tvSecret.setText(activity.securityList.get(pos).getName());
        // A failure here is only printed, so the id and label set above remain in place.
        try{
            activity.editNumRegister.setText(activity.securityList.get(pos).getRegisterNumber());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
