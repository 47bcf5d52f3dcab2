/*
 * Only checks the outcome of a staff filter for AssignTaskActivity. It returns silently when
 * allowEmpty is true or at least one user id came back, and otherwise shows the same delayed
 * empty-selection alert as the list listener.
 */
package com.jalrolix.voffice.work;

import com.weltania.model.StaffInfo;
import com.cydanix.picker.DelayedDialogHelper;
import com.app.core.listener.FilterListener;
import com.jalrolix.voffice.flc.R;

import java.util.List;

class AssignTaskResultListener implements FilterListener {
    final AssignTaskActivity activity;

    AssignTaskResultListener(AssignTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterApplied(StaffInfo staff, List<Long> userIds, List<String> names, List<Long> deptIds, Boolean allowEmpty, Boolean confirmed) {
        // allowEmpty is unboxed first, so a null Boolean throws NullPointerException before
        // userIds is looked at.
        if ((allowEmpty.booleanValue()) || ((userIds != null) && (userIds.size() > 0))) {
            return;
        }
        DelayedDialogHelper.showTitledMessageDelayed(this.activity.context, this.activity.context.getResources().getString(R.string.documentsendocgroup_alert_emty), this.activity.context.getResources().getString(R.string.btn_close));
    }
}
