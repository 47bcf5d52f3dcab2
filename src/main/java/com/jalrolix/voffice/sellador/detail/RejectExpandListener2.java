/*
 * Switches departGroupUserIcon between two drawables according to the isExpanding flag it
 * receives.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class RejectExpandListener2 implements com.andexert.expandablelayout.library.m {
    DocumentRejectDetailActivity activity;

    RejectExpandListener2(DocumentRejectDetailActivity documentRejectDetailActivity) {
        activity=documentRejectDetailActivity;
    }

    @Override
    public void a(boolean isExpanding) {
        // ic_tru shows only when isExpanding is true and commentGroups is non-empty; every other
        // case, including an empty list, shows ic_cong.
        if (isExpanding && activity.commentGroups.size() > 0)
            activity.departGroupUserIcon.setImageResource(R.drawable.ic_tru_black_06);
        else
            activity.departGroupUserIcon.setImageResource(R.drawable.ic_cong_black_03);
    }
}
