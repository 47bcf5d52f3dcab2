/*
 * Updates EditConclusionActivity's performStateIcon each time the expandable layout reports its
 * expanded state.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

class EditConclusionExpandListener implements com.andexert.expandablelayout.library.m {

    final EditConclusionActivity activity;

    EditConclusionExpandListener(EditConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // ic_tru_black_06 shows only when the section is expanded and performItems has entries. A
        // collapsed section, or an empty list, gets ic_cong_black_03.
        if (isExpanded && activity.performItems.size() > 0) {
            activity.performStateIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.performStateIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
