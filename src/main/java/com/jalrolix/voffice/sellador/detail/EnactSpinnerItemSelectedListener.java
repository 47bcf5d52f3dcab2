package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * Stores the id of the chosen region and shows its name; only i is used, j is ignored.
 */
class EnactSpinnerItemSelectedListener implements ItemCheckCallback {
    final EnactActivity activity;

    EnactSpinnerItemSelectedListener(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog sheetDialog, int i, int j) {
        // i must be a valid index into regionList, the list the sheet was filled from.
        activity.areaId = activity.regionList.get(i).getId();
        activity.tvField.setText(activity.regionList.get(i).getName());
    }
}
