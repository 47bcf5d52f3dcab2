/*
 * Resizes the activity's processer list after a layout change, through setListViewHeight with the
 * user adapter while processers exist, otherwise collapsing it to zero height.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.widget.LinearLayout;

class LayoutUpdater implements LayoutListener {
    final CreateOrEditWorkActivity activity;

    LayoutUpdater(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    public void onLayoutChanged() {
        if (!this.activity.processers.isEmpty())
            activity.setListViewHeight(activity.processerList, activity.userAdapter);
        else
            this.activity.processerList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    }
}
