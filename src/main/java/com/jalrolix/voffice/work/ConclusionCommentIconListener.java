/*
 * Sets the origin arrow icon on ConclusionDetailActivity whenever a(boolean) is called with the
 * expanded flag.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ConclusionCommentIconListener implements m {
    final ConclusionDetailActivity activity;

    ConclusionCommentIconListener(ConclusionDetailActivity conclusionDetailActivity) {
        this.activity = conclusionDetailActivity;
    }

    @Override
    public void a(boolean expanded) {
        // ic_tru_black_06 is used only when expanded, conclusionItem is non-null and originDocList
        // has entries; every other case shows ic_cong_black_03.
        if (!expanded || this.activity.conclusionItem == null || this.activity.originDocList.size() <= 0) {
            this.activity.originArrow.setImageResource(R.drawable.ic_cong_black_03);
        } else {
            this.activity.originArrow.setImageResource(R.drawable.ic_tru_black_06);
        }
    }
}
