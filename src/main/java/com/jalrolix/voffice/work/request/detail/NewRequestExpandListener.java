/*
 * Sets NewRequestActivity's arrowView icon from the boolean it receives: ic_tru_black_06 when
 * true, ic_cong_black_03 when false. Unlike AttachmentExpandListener, it does not check whether
 * any attachments exist.
 */
package com.jalrolix.voffice.work.request.detail;

import com.jalrolix.voffice.flc.R;

class NewRequestExpandListener implements com.andexert.expandablelayout.library.m {
    final NewRequestActivity activity;

    NewRequestExpandListener(NewRequestActivity request_activity) {
        activity = request_activity;
    }

    @Override
    public void a(boolean expanded) {
        if (expanded) {
            activity.arrowView.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.arrowView.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
