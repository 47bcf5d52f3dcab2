/*
 * Sets the last-month header image from the boolean passed to a: true gives ic_tru_black_06 and
 * false gives ic_cong_black_03, the same two drawables the current-month listener uses.
 */
package com.jalrolix.voffice.datausage;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class LastMonthToggleListener implements m {
    final DataUsageActivity activity;

    LastMonthToggleListener(DataUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean state) {
        if (state) {
            activity.lastMonthHeaderImage.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.lastMonthHeaderImage.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
