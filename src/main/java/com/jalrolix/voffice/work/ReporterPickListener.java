package com.jalrolix.voffice.work;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * Sets the reporter from the chosen sheet item by matching its id with each option's trimmed id.
 */
class ReporterPickListener implements ItemCheckCallback {
    final EditConclusionActivity activity;

    ReporterPickListener(EditConclusionActivity editConclusionActivity) {
        this.activity = editConclusionActivity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int i, int i2) {
        ActionSheetItem item = this.activity.reporterSheet.getItem(i);
        for (int i3 = 0; i3 < this.activity.reporterOptions.size(); i3++) {
            DocumentPresenter documentPresenter = (DocumentPresenter) this.activity.reporterOptions.get(i3);
            String trim = documentPresenter.getId().trim();
            String trim2 = documentPresenter.getName().trim();
            // With several matches the last wins; with none the reporter id and label stay
            // unchanged.
            if (String.valueOf(item.getId()).equals(trim)) {
                this.activity.reporterId = trim;
                this.activity.reporterText.setText(trim2);
            }
        }
    }
}
