/*
 * Switches ivSignWithOtp between two drawables according to the isExpanding flag it receives.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;

class SignExpandListener implements com.andexert.expandablelayout.library.m {
    SellaDorDetailItemActivity activity;

    SignExpandListener(SellaDorDetailItemActivity signDetailItemActivity) {
        activity=signDetailItemActivity;
    }

    @Override
    public void a(boolean isExpanding) {
        // ic_tru shows only when isExpanding is true and attachmentList2 has entries; an empty
        // list shows ic_cong even while expanding.
        if (isExpanding && activity.attachmentList2.size() > 0)
            activity.ivSignWithOtp.setImageResource(R.drawable.ic_tru_black_06);
        else
            activity.ivSignWithOtp.setImageResource(R.drawable.ic_cong_black_03);

    }
}
