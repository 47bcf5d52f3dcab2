/*
 * Keeps the file section's icon in step with its expanded state, using the flag it is given.
 */
package com.jalrolix.voffice.workpersonal;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

/**
 * Shows the minus icon only while the section is open and holds rows.
 */
class RatingExpandIconListenerTwo implements m {
    final RatingWorkActivity activity;

    RatingExpandIconListenerTwo(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // A null or empty fileList shows ic_cong_black even when open, e.g. an expanded section
        // with no files.
        if (isExpanded && activity.fileList != null && activity.fileList.size() > 0) {
            activity.fileStateIcon.setImageResource(R.drawable.ic_tru_black);
        } else {
            activity.fileStateIcon.setImageResource(R.drawable.ic_cong_black);
        }
    }
}
