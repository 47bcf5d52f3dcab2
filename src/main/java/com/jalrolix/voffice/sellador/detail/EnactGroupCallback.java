package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;

import com.cydanix.picker.DelayedDialogHelper;
import com.weltania.model.StaffInfo;
import com.app.core.listener.FilterListener;
import com.jalrolix.voffice.flc.R;

import java.util.List;

/**
 * Takes the first selected group as the sending unit and shows its name.
 */
class EnactGroupCallback implements FilterListener {
    final EnactActivity activity;

    EnactGroupCallback(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterApplied(StaffInfo staffInfo, List<Long> list, List<String> list2, List<Long> list3, Boolean isCancel, Boolean isDone ) {
        // A cancelled pick leaves the previous selection unchanged.
        if (isCancel)
            return;
        // An empty pick shows an alert and keeps the previous selection.
        if (list == null || list.size() <= 0) {
            DelayedDialogHelper.showTitledMessageDelayed((Activity) this.activity, this.activity.getResources().getString(R.string.documentsendocgroup_alert_emty), this.activity.getResources().getString(R.string.btn_close));
            return;
        }
        this.activity.sendOrgId = list.get(0);
        // Assumes list2 has at least as many entries as list and lines up with it by index.
        this.activity.lastDepartSend = list2.get(0);
        this.activity.editDepartSend.setText(this.activity.lastDepartSend);
    }
}
