/*
 * One listener is built for each sheet row with that row's index and action id. A click reports
 * the choice before closing the sheet.
 */
package com.jalrolix.voffice.common;

import android.view.View;

/**
 * A row of an ActionSheetDialog: hands the row index and action id to the sheet's listener, then
 * closes the sheet without notifying its dismiss listener.
 */
class ActionItemClickListener implements View.OnClickListener {
    final ActionSheetDialog owner;
    final int index, actionId;

    ActionItemClickListener(ActionSheetDialog owner, int index, int actionId) {
        this.owner = owner;
        this.index = index;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onItemSelected(owner, index, actionId);
        // The listener has already run while the sheet was still open, and the flag is set before
        // dismiss so it is in place when the sheet closes.
        owner.suppressDismiss = true;
        owner.dismiss();
    }
}
