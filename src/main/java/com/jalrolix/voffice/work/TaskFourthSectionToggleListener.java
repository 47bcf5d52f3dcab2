/*
 * Sets fourthArrow's icon from the expanded flag passed to a and the size of the activity's
 * taskList. While isAnimating is true it returns at once, leaving the arrow as it was. For
 * example, expanded with three tasks gives ic_tru_black_06, and expanded with none gives
 * ic_cong_black_03.
 */
package com.jalrolix.voffice.work;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class TaskFourthSectionToggleListener implements m {

    final TaskDitailActivity activity;

    TaskFourthSectionToggleListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if (activity.isAnimating)
            return;
        // Shows the minus icon only when expanded and taskList is non-empty; otherwise the plus
        // icon shows.
        if (expanded) {
            if (activity.taskList.size() > 0) {
                activity.fourthArrow.setImageResource(R.drawable.ic_tru_black_06);
            } else {
                activity.fourthArrow.setImageResource(R.drawable.ic_cong_black_03);
            }
        } else {
            activity.fourthArrow.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
