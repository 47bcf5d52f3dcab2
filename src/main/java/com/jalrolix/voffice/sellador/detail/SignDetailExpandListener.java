/*
 * Expand-state callback that switches attachIcon5 between two drawables.
 */
package com.jalrolix.voffice.sellador.detail;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class SignDetailExpandListener implements m {
    final SellaDorDetailItemActivity activity;

    SignDetailExpandListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        ImageView view;
        // ic_tru_black_06 is shown only when expanded with at least one document item; collapsed,
        // or expanded with an empty documentItems, shows ic_cong_black_03.
        if (isExpanded && activity.documentItems.size() > 0) {
            view = activity.attachIcon5;
            view.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            view = activity.attachIcon5;
            view.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
