/*
 * Stores the receiver at the chosen index of ForwardRequestActivity's receiverList as
 * selectedReceiver and shows that receiver's name in receiverView.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class ForwardItemSelectListener implements ItemCheckCallback {

    final ForwardRequestActivity activity;

    ForwardItemSelectListener(ForwardRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog sheet, int itemIndex, int mode) {
        // itemIndex must lie within receiverList; sheet and mode are not used.
        activity.selectedReceiver = activity.receiverList.get(itemIndex);
        activity.receiverView.setText(activity.selectedReceiver.getName());
    }
}
