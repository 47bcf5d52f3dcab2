package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

/**
 * Changes the other list's expand icon to match its state. It does nothing while isAnimating is
 * set.
 */
class TaskDetailOtherExpandListener implements com.andexert.expandablelayout.library.m {
    final TaskDitailActivity activity;

    TaskDetailOtherExpandListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpaned) {
        if (!activity.isAnimating) {
            // Expanding an empty list still shows the collapsed icon.
            if (!isExpaned || activity.otherListItems.size() <= 0) {
                activity.otherListExpandIcon.setImageResource(R.drawable.ic_cong_black_03);
            } else {
                activity.otherListExpandIcon.setImageResource(R.drawable.ic_tru_black_06);
            }
        }
    }
}
