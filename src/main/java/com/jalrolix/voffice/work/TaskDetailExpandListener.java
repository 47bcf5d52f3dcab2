package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

/**
 * Changes the main list's expand icon to match its state, unless isAnimating is set.
 */
class TaskDetailExpandListener implements com.andexert.expandablelayout.library.m {
    final TaskDitailActivity activity;

    TaskDetailExpandListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpaned) {
        if (!activity.isAnimating) {
            // An empty list keeps the collapsed icon even when it is expanded.
            if (!isExpaned || activity.listItems.size() <= 0) {
                activity.listExpandIcon.setImageResource(R.drawable.ic_cong_black_03);
            } else {
                activity.listExpandIcon.setImageResource(R.drawable.ic_tru_black_06);
            }
        }
    }
}
