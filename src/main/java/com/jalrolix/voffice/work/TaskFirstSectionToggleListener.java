/*
 * Sets firstArrow's icon from the expanded flag passed to a and the size of the activity's
 * itemList. It does nothing while isAnimating is set.
 */
package com.jalrolix.voffice.work;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class TaskFirstSectionToggleListener implements m {

    final TaskDitailActivity activity;

    TaskFirstSectionToggleListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if (activity.isAnimating)
            return;
        if (expanded) {
            // ic_tru_black_06 is used only when the section is expanded and itemList has at least
            // one entry. An expanded but empty itemList keeps ic_cong_black_03.
            if (activity.itemList.size() > 0) {
                activity.firstArrow.setImageResource(R.drawable.ic_tru_black_06);
            } else {
                activity.firstArrow.setImageResource(R.drawable.ic_cong_black_03);
            }
        } else {
            activity.firstArrow.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
