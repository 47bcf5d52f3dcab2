/*
 * Applies a pick from a TaskApproveDialog's mark action sheet. The chosen item's action id, 1 to
 * 6, becomes the owner's markValue, its label markNames[id - 1] goes into markText, and
 * refreshSelection() is then called.
 */
package com.jalrolix.voffice.workpersonal.approve;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class StatusSelectListener implements ItemCheckCallback {
    final TaskApproveDialog owner;

    StatusSelectListener(TaskApproveDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onItemSelected(ActionSheetDialog sheet, int index, int id) {


        // The action id comes from the item at the tapped index in owner.markMenu, not from the id
        // argument. For example, action id 4 sets markValue 4 and shows markNames[3]. Ids outside
        // 1 to 6 change nothing, and markNames must hold at least six entries.
        switch (this.owner.markMenu.getItem(index).getActionId()) {

            case 1:
                owner.markValue=1;
                this.owner.markText.setText(this.owner.markNames[0]);
                this.owner.refreshSelection();
                break;
            case 2:
                owner.markValue=2;
                this.owner.markText.setText(this.owner.markNames[1]);
                this.owner.refreshSelection();
                break;
            case 3:
                owner.markValue=3;
                this.owner.markText.setText(this.owner.markNames[2]);
                this.owner.refreshSelection();
                break;
            case 4:
                owner.markValue=4;
                this.owner.markText.setText(this.owner.markNames[3]);
                this.owner.refreshSelection();
                break;
            case 5:
                owner.markValue=5;
                this.owner.markText.setText(this.owner.markNames[4]);
                this.owner.refreshSelection();
                break;
            case 6:
                owner.markValue=6;
                this.owner.markText.setText(this.owner.markNames[5]);
                this.owner.refreshSelection();
                break;
        }
    }
}
