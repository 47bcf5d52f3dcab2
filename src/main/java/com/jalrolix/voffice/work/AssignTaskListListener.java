/*
 * Applies a staff selection to AssignTaskActivity. When the filter callback delivers user ids, it
 * replaces the activity's three parallel selection lists, refreshes assignAdapter and resizes
 * deptListView to fit every row. When it delivers none, it shows a delayed alert instead. The
 * listener keeps no state of its own and writes straight into the activity's fields.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.LinearLayout;

import com.weltania.model.StaffInfo;
import com.cydanix.picker.DelayedDialogHelper;
import com.app.core.listener.FilterListener;
import com.jalrolix.voffice.flc.R;

import java.util.List;

class AssignTaskListListener implements FilterListener {
    final AssignTaskActivity activity;

    AssignTaskListListener(AssignTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterApplied(StaffInfo staff, List<Long> userIds, List<String> names, List<Long> deptIds, Boolean allowEmpty, Boolean confirmed) {
        // A null or empty userIds means nothing was picked; in that case names and deptIds are
        // never read.
        if ((userIds != null) && (userIds.size() > 0)) {
            this.activity.selectedNames.clear();
            this.activity.selectedUserIds.clear();
            this.activity.selectedDeptIds.clear();
            // names and deptIds are read at the same index as userIds, so each must hold at least
            // userIds.size() entries, or get throws IndexOutOfBoundsException after the three
            // lists were already cleared.
            int i = 0;
            while (i < userIds.size()) {
                this.activity.selectedNames.add(names.get(i));
                this.activity.selectedUserIds.add(userIds.get(i));
                this.activity.selectedDeptIds.add(deptIds.get(i));
                i += 1;
            }
            this.activity.assignAdapter.notifyDataSetChanged();
            if (this.activity.selectedNames.size() > 0) {
                // Only the first row is measured, and every row is taken to be that tall. For
                // example, a 100 px row plus a 20 px dpToPx(17) result with 3 names gives a list
                // height of 360 px.
                View itemView = this.activity.assignAdapter.getView(0, null, this.activity.deptListView);
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int totalHeight = (itemView.getMeasuredHeight() + this.activity.dpToPx(17)) * this.activity.selectedNames.size();
                this.activity.deptListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
            }
            return;
        }
        // The current selection lists are left unchanged on this path.
        DelayedDialogHelper.showTitledMessageDelayed(this.activity.context, this.activity.context.getResources().getString(R.string.documentsendocgroup_alert_emty), this.activity.context.getResources().getString(R.string.btn_close));
    }
}
