/*
 * Swaps the month section's state icon when its expandable layout changes. The expanded icon shows
 * only if the layout opened and registrationTasks has items, so registrationTasks must not be
 * null.
 */
package com.jalrolix.voffice.workpersonal;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class RatingExpandListener implements m {
    final RatingWorkActivity activity;

    RatingExpandListener(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        if (isExpanded && activity.registrationTasks.size() > 0) {
            activity.inMonthStateIcon.setImageResource(R.drawable.ic_tru_black);
        } else {
            activity.inMonthStateIcon.setImageResource(R.drawable.ic_cong_black);
        }
    }
}
