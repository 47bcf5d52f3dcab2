package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * Sets the field from the chosen sheet item by matching its id with each option's trimmed id.
 */
class ReporterPickListener implements ItemCheckCallback {
    final EditConclusionActivity activity;

    ReporterPickListener(EditConclusionActivity editConclusionActivity) {
        this.activity = editConclusionActivity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int index, int actionId) {
        ActionSheetItem item = this.activity.fieldSheet.getItem(index);
        for (int i = 0; i < this.activity.fieldList.size(); i++) {
            ApproverRow row = (ApproverRow) this.activity.fieldList.get(i);
            String fieldId = row.getId().trim();
            String fieldName = row.getName().trim();
            // With several matches the last wins; with none the field id and label stay
            // unchanged.
            if (String.valueOf(item.getActionId()).equals(fieldId)) {
                this.activity.fieldId = fieldId;
                this.activity.fieldText.setText(fieldName);
            }
        }
    }
}
