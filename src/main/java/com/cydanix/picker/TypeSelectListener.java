/*
 * Applies an action-sheet pick to the task update dialog and then refreshes its error display.
 */
package com.cydanix.picker;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * Switches the task update dialog to the picked status; the item id is the mode.
 */
class TypeSelectListener implements ItemCheckCallback {
    final TaskUpdateDialog owner;

    TypeSelectListener(TaskUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int actionId) {
        // The action id is used as an index into statusWords, so every action id must be a valid
        // index of that array.
        owner.mode = dialog.getItem(index).getActionId();
        owner.statusText.setText(owner.statusWords[owner.mode]);
        owner.updateErrorVisibility();
    }
}
