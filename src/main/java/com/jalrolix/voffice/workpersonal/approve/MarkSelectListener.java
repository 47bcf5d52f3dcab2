/*
 * Applies a completion status picked from the owner's status menu by storing the item's action id
 * as the request value, showing the matching label and refreshing the owner's selection.
 */
package com.jalrolix.voffice.workpersonal.approve;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class MarkSelectListener implements ItemCheckCallback {

    final TaskApprovalDialog owner;

    MarkSelectListener(TaskApprovalDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int position, int origin) {
        // The labels run in reverse order of the ids, so id 1 shows statusLabels[2] and id 3 shows
        // statusLabels[0].
        switch (owner.statusMenu.getItem(position).getActionId()) {
            case 1:
                owner.statusReqValue = 1;
                owner.statusText.setText(owner.statusLabels[2]);
                break;
            case 2:
                owner.statusReqValue = 2;
                owner.statusText.setText(owner.statusLabels[1]);
                break;
            case 3:
                owner.statusReqValue = 3;
                owner.statusText.setText(owner.statusLabels[0]);
                break;
            default:
                // An unknown id changes nothing and returns before the refresh.
                return;
        }
        owner.refreshSelection();
    }
}
