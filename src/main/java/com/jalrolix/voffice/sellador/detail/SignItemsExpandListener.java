/*
 * Switches attachmentStateIcon to ic_tru_black_06 when expanded is true and to ic_cong_black_03
 * when it is false.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class SignItemsExpandListener implements com.andexert.expandablelayout.library.m {
    final SellaDorDetailItemActivity activity;

    SignItemsExpandListener(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void a(boolean expanded) {
        // With an empty attachmentItems, the icon is not touched and keeps whatever drawable it
        // had.
        if (this.activity.attachmentItems.size() > 0) {
            if (expanded) {
                this.activity.attachmentStateIcon.setImageResource(R.drawable.ic_tru_black_06);
            } else {
                this.activity.attachmentStateIcon.setImageResource(R.drawable.ic_cong_black_03);
            }
        }
    }
}
