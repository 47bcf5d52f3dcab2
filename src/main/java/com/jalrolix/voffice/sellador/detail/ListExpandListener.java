/*
 * Sets closeIcon2 to ic_tru_black_06 only when expanded is true and attachmentItems2 is non-empty;
 * otherwise it gets ic_cong_black_03.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class ListExpandListener implements com.andexert.expandablelayout.library.m {
    final SellaDorDetailItemActivity activity;

    ListExpandListener(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void a(boolean expanded) {
        // An empty list forces ic_cong_black_03 even when expanded is true.
        if (!expanded || this.activity.attachmentItems2.size() <= 0) {
            this.activity.closeIcon2.setImageResource(R.drawable.ic_cong_black_03);
        } else {
            this.activity.closeIcon2.setImageResource(R.drawable.ic_tru_black_06);
        }
    }
}
