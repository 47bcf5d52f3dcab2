/*
 * Handles a pick in the field action sheet. It takes the matching ApproverRow from the activity's
 * fieldList and stores its trimmed id and name.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;
import com.jalrolix.voffice.work.ApproverRow;

/**
 * The picked field becomes the task's field: its id in areaId and its name in the field text.
 */
class FieldSelectListener implements ItemCheckCallback {
    final CreateOrEditWorkActivity activity;

    FieldSelectListener(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog dialog, int index, int origin) {
        // The sheet index is used directly as a fieldList position, so the sheet's items must
        // follow fieldList order. A null id or name makes the trim calls throw.
        ApproverRow row = activity.fieldList.get(index);
        activity.areaId = row.getId().trim();
        activity.fieldText.setText(row.getName().trim());
    }
}
