package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

/**
 * Stores the id of the chosen region and shows its name; only index is used, actionId is ignored.
 */
class EnactSpinnerItemSelectedListener implements ItemCheckCallback {
    final EnactActivity activity;

    EnactSpinnerItemSelectedListener(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog sheetDialog, int index, int actionId) {
        // index must be a valid index into regionList, the list the sheet was filled from.
        activity.areaId = activity.regionList.get(index).getId();
        activity.tvField.setText(activity.regionList.get(index).getName());
    }
}
