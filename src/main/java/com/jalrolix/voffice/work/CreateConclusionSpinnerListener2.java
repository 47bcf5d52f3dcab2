/*
 * When an entry of the fieldMenu action sheet is picked, this finds the ApproverRow whose trimmed
 * id equals the picked item's action id as text. It then stores that id in fieldId and shows the
 * trimmed name in fieldText.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

class CreateConclusionSpinnerListener2 implements ItemCheckCallback {

    final CreateConclusionActivity activity;

    CreateConclusionSpinnerListener2(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int menuId) {
        ActionSheetItem clickedItem = activity.fieldMenu.getItem(index);
        for (int i = 0; i < activity.fields.size(); i++) {
            // Each entry of fields is cast to ApproverRow, and the loop does not stop at a match,
            // so with repeated ids the last one wins. With no match, fieldId and fieldText keep
            // their earlier values.
            ApproverRow approverRow = (ApproverRow) activity.fields.get(i);
            String id = approverRow.getId().trim();
            String approvName = approverRow.getName().trim();
            
            if (String.valueOf(clickedItem.getActionId()).equals(id)) {
            	activity.fieldId = id;
                activity.fieldText.setText(approvName);
            }
        }
    }
}
