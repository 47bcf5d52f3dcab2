/*
 * Swaps the leftListIcon image of CreateConclusionActivity according to the boolean passed to a:
 * ic_tru_black_06 for true and ic_cong_black_03 for false, with no other state read.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

class ConclusionExpandListener implements com.andexert.expandablelayout.library.m {
    final CreateConclusionActivity activity;

    ConclusionExpandListener(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if (expanded) {
            this.activity.leftListIcon.setImageResource(R.drawable.ic_tru_black_06);
            return;
        }
        this.activity.leftListIcon.setImageResource(R.drawable.ic_cong_black_03);
    }
}
