/*
 * Updates CreateConclusionActivity's coordinationStateIcon each time the expandable layout reports
 * its expanded state.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

class CreateConclusionExpandListener implements com.andexert.expandablelayout.library.m {

    final CreateConclusionActivity activity;

    CreateConclusionExpandListener(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // ic_tru_black_06 shows only when the section is expanded and coordinationUnits has
        // entries. A collapsed section, or an empty list, gets ic_cong_black_03.
        if (isExpanded && activity.coordinationUnits.size() > 0) {
            activity.coordinationStateIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.coordinationStateIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
