/*
 * Takes the result of a group picker for EnactActivity. It stores the first chosen id and name in
 * the activity's send-organisation fields and shows the name in its edit field.
 */
package com.jalrolix.voffice.sellador.detail;

import com.cydanix.picker.DelayedDialogHelper;
import com.weltania.model.StaffInfo;
import com.app.core.listener.FilterListener;
import com.jalrolix.voffice.flc.R;

import java.util.List;

class EnactGroupCallback implements FilterListener {
    final EnactActivity activity;

    EnactGroupCallback(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterApplied(StaffInfo staffInfo, List<Long> ids, List<String> names, List<Long> parentIds, Boolean isCancel, Boolean isDone ) {
        // A cancelled pick leaves the fields unchanged. isCancel is unboxed here, so it must not
        // be null.
        if (isCancel)
            return;
        // A null or empty selection shows a delayed alert and keeps the previous choice instead of
        // clearing it.
        if (ids == null || ids.size() <= 0) {
            DelayedDialogHelper.showTitledMessageDelayed(this.activity, this.activity.getResources().getString(R.string.documentsendocgroup_alert_emty), this.activity.getResources().getString(R.string.btn_close));
            return;
        }
        this.activity.sendOrgId = ids.get(0);
        // Assumes names has at least as many entries as ids and lines up with it by index.
        this.activity.lastDepartSend = names.get(0);
        this.activity.editDepartSend.setText(this.activity.lastDepartSend);
    }
}
