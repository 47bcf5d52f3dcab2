/*
 * Swaps the main-receivers section's icon: ic_tru while the flag passed to a is true and there are
 * receivers, and ic_cong otherwise, including when the receiver list is empty.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.flc.R;

class ExpandToggleListener2 implements com.andexert.expandablelayout.library.m {

    final DocumentDetailActivity activity;

    ExpandToggleListener2(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isCloseded) {
        if (isCloseded && activity.mainReceivers.size() > 0) {
            activity.iconFourteen.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.iconFourteen.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
