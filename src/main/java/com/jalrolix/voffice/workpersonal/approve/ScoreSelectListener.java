/*
 * Handles a pick in the status menu of a TaskApproveDialog. It stores the item's id as
 * statusValue, shows the matching name and then has the dialog refresh its score range.
 */
package com.jalrolix.voffice.workpersonal.approve;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * A picked status (ids 3, 2, 1 shown as statusNames[0], [1], [2]) becomes the current status,
 * and the allowed score range follows it.
 */
class ScoreSelectListener implements ItemCheckCallback {
    final TaskApproveDialog owner;

    ScoreSelectListener(TaskApproveDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog sheet, int index, int id) {
        // The item is read from the owner's statusMenu, not from the sheet argument, so the index
        // must refer to that menu.
        int value = owner.statusMenu.getItem(index).getActionId();
        // Ids outside 1 to 3 are ignored, leaving the status, label and range unchanged.
        if (value < 1 || value > 3) {
            return;
        }
        owner.statusValue = value;
        // 3 - value maps id 3 to statusNames[0], id 2 to [1] and id 1 to [2].
        owner.statusText.setText(owner.statusNames[3 - value]);
        // Runs only after statusValue has been updated.
        owner.refreshSelection();
    }
}
