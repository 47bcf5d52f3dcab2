/*
 * Sets thirdArrow's icon from the expanded flag passed to a and the size of thirdItems. It returns
 * early while the activity's isAnimating flag is true.
 */
package com.jalrolix.voffice.work;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class TaskThirdSectionToggleListener implements m {

    final TaskDitailActivity activity;

    TaskThirdSectionToggleListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if (activity.isAnimating)
            return;
        if (expanded) {
            // Only an expanded section with at least one entry in thirdItems shows
            // ic_tru_black_06. Every other case shows ic_cong_black_03.
            if (activity.thirdItems.size() > 0) {
                activity.thirdArrow.setImageResource(R.drawable.ic_tru_black_06);
            } else {
                activity.thirdArrow.setImageResource(R.drawable.ic_cong_black_03);
            }
        } else {
            activity.thirdArrow.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
