/*
 * Swaps refreshIcon between the ic_tru_black_06 and ic_cong_black_03 drawables as the expanded
 * state changes, reading pendingEntries and refreshIcon from the owning
 * SellaDorDetailItemActivity.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class AttachExpandListener2 implements com.andexert.expandablelayout.library.m {
    final SellaDorDetailItemActivity activity;

    AttachExpandListener2(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void a(boolean expanded) {
        // With no pending entries this listener leaves the icon as it was, whatever the expanded
        // value.
        if (this.activity.pendingEntries.size() > 0) {
            if (expanded) {
                this.activity.refreshIcon.setImageResource(R.drawable.ic_tru_black_06);
            } else {
                this.activity.refreshIcon.setImageResource(R.drawable.ic_cong_black_03);
            }
        }
    }
}
