/*
 * Sets secondArrow's icon from the expanded flag passed to a and the activity's secondCount. It
 * does nothing while isAnimating is set.
 */
package com.jalrolix.voffice.work;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class TaskSecondSectionToggleListener implements m {

    final TaskDitailActivity activity;

    TaskSecondSectionToggleListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if (activity.isAnimating)
            return;
        if (expanded) {
            // This section checks the counter secondCount rather than a list size. A count of 0
            // keeps ic_cong_black_03 even when expanded.
            if (activity.secondCount > 0) {
                activity.secondArrow.setImageResource(R.drawable.ic_tru_black_06);
            } else {
                activity.secondArrow.setImageResource(R.drawable.ic_cong_black_03);
            }
        } else {
            activity.secondArrow.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
