/*
 * Swaps the left file icon on the conclusion screen based on the boolean it receives and on
 * whether any missions exist.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ConclusionExpandListener2 implements m {
    final CreateConclusionActivity activity;

    ConclusionExpandListener2(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // Both conditions must hold for the first drawable; a true flag with an empty missions
        // list still shows the second one.
        if (isExpanded && activity.missions.size() > 0) {
            activity.leftFileIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.leftFileIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
