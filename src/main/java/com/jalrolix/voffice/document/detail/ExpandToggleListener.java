/*
 * Swaps the attachment section's icon when its expandable layout toggles. It shows ic_tru when the
 * section expands and has attachments, and ic_cong otherwise, including when it expands with none.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.flc.R;

class ExpandToggleListener implements com.andexert.expandablelayout.library.m {

    final DocumentDetailActivity activity;

    ExpandToggleListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExtend) {
        if (isExtend && activity.attachmentItems.size() > 0) {
            activity.iconTwelve.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.iconTwelve.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
