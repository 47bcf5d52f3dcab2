/*
 * Keeps the more-tasks icon in step with its expandable section, using the state flag it is given.
 */
package com.jalrolix.voffice.workpersonal;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

/**
 * Shows the minus icon only while the section is open and holds rows.
 */
class RatingExpandIconListener implements m {
    final RatingWorkActivity activity;

    RatingExpandIconListener(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // A null or empty additionalTasks list shows ic_cong_black even when open, e.g. an
        // expanded section with zero tasks.
        if (isExpanded && activity.additionalTasks != null && activity.additionalTasks.size() > 0) {
            activity.moreStateIcon.setImageResource(R.drawable.ic_tru_black);
        } else {
            activity.moreStateIcon.setImageResource(R.drawable.ic_cong_black);
        }
    }
}
