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
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int i, int i2) {
        ActionSheetItem item = this.activity.fieldSheet.getItem(i);
        for (int i3 = 0; i3 < this.activity.fieldList.size(); i3++) {
            ApproverRow documentPresenter = (ApproverRow) this.activity.fieldList.get(i3);
            String trim = documentPresenter.getId().trim();
            String trim2 = documentPresenter.getName().trim();
            // With several matches the last wins; with none the field id and label stay
            // unchanged.
            if (String.valueOf(item.getActionId()).equals(trim)) {
                this.activity.fieldId = trim;
                this.activity.fieldText.setText(trim2);
            }
        }
    }
}
