/*
 * Applies a mark picked from the owner's mark menu. Each action id from 1 to 6 becomes the mark
 * request value and shows markLabels at index id minus one, then the owner refreshes its
 * selection.
 */
package com.jalrolix.voffice.workpersonal.approve;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class StatusSelectListener2 implements ItemCheckCallback {
    final TaskApprovalDialog owner;

    StatusSelectListener2(TaskApprovalDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int position, int origin) {
        // For example, id 4 sets markReqValue to 4 and shows markLabels[3], so the labels array
        // needs at least six entries.
        switch (owner.markMenu.getItem(position).getActionId()) {
            case 1:
                owner.markReqValue = 1;
                owner.markText.setText(owner.markLabels[0]);
                break;
            case 2:
                owner.markReqValue = 2;
                owner.markText.setText(owner.markLabels[1]);
                break;
            case 3:
                owner.markReqValue = 3;
                owner.markText.setText(owner.markLabels[2]);
                break;
            case 4:
                owner.markReqValue = 4;
                owner.markText.setText(owner.markLabels[3]);
                break;
            case 5:
                owner.markReqValue = 5;
                owner.markText.setText(owner.markLabels[4]);
                break;
            case 6:
                owner.markReqValue = 6;
                owner.markText.setText(owner.markLabels[5]);
                break;
            default:
                // Any other id returns before refreshSelection and leaves the value and label
                // unchanged.
                return;
        }
        owner.refreshSelection();
    }
}
