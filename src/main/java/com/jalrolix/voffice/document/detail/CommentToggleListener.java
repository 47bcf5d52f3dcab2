/*
 * Switches activity.iconSix to ic_tru_black_06 when a(true) is called and to ic_cong_black_03 for
 * a(false).
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.flc.R;

class CommentToggleListener implements com.andexert.expandablelayout.library.m {
    final DocumentDetailActivity activity;

    CommentToggleListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        // With an empty comment list the icon is left unchanged.
        if (activity.commentList.size() <= 0) {
            return;
        }
        if (isExpanded) {
            activity.iconSix.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.iconSix.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
