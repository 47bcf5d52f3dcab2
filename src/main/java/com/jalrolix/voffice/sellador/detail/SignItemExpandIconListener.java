/*
 * Sets editButton to ic_tru_black_06 only when the argument is true and documentList is not empty;
 * in every other case, including true with an empty list, it shows ic_cong_black_03.
 */
package com.jalrolix.voffice.sellador.detail;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class SignItemExpandIconListener implements m {
    final SellaDorDetailItemActivity activity;

    SignItemExpandIconListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if (expanded && activity.documentList.size() > 0) {
            activity.editButton.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.editButton.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
