/*
 * Sets the attachment arrow icon on ConclusionDetailActivity whenever a(boolean) is called with
 * the expanded flag.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ConclusionAttachIconListener implements m {
    final ConclusionDetailActivity activity;

    ConclusionAttachIconListener(ConclusionDetailActivity conclusionDetailActivity) {
        this.activity = conclusionDetailActivity;
    }

    @Override
    public void a(boolean expanded) {
        // The ic_tru_black_06 icon needs both the expanded flag and at least one attachment; an
        // empty fileAttachList keeps ic_cong_black_03 even when expanded.
        if (!expanded || this.activity.fileAttachList.size() <= 0) {
            this.activity.attachArrow.setImageResource(R.drawable.ic_cong_black_03);
        } else {
            this.activity.attachArrow.setImageResource(R.drawable.ic_tru_black_06);
        }
    }
}
