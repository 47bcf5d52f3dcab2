/*
 * Sets the task list arrow icon on ConclusionDetailActivity whenever a(boolean) is called with the
 * expanded flag.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ConclusionExpandIconListener implements m {
    final ConclusionDetailActivity activity;

    ConclusionExpandIconListener(ConclusionDetailActivity conclusionDetailActivity) {
        this.activity = conclusionDetailActivity;
    }

    @Override
    public void a(boolean expanded) {
        // An empty missionList keeps ic_cong_black_03 even when expanded, so ic_tru_black_06
        // appears only for an open list that holds tasks.
        if (!expanded || this.activity.missionList.size() <= 0) {
            this.activity.listArrow.setImageResource(R.drawable.ic_cong_black_03);
        } else {
            this.activity.listArrow.setImageResource(R.drawable.ic_tru_black_06);
        }
    }
}
