package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class OptionPickListener2 implements ItemCheckCallback {

    final CreateOrEditWorkActivity activity;

    OptionPickListener2(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog actionSheetDialog, int whichButton, int position) {
        // whichButton indexes fieldList directly, so it must be a valid index into that list.
        activity.areaId = activity.fieldList.get(whichButton).getId();
        activity.fieldText.setText(activity.fieldList.get(whichButton).getName());
    }
}
