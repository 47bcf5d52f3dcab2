/*
 * Expand-state callback that sets task.expandIcon to ic_tru_black_06 only when the layout is
 * expanded and task.sourceItems holds at least one item; collapsed or empty shows
 * ic_cong_black_03.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

class DetailSourceExpandListener implements com.andexert.expandablelayout.library.m {
    final DetailSourceOrientedTask task;

    DetailSourceExpandListener(DetailSourceOrientedTask task) {
        this.task = task;
    }

    @Override
    public void a(boolean isExpaned) {
        if (!isExpaned || task.sourceItems.size() <= 0) {
            task.expandIcon.setImageResource(R.drawable.ic_cong_black_03);
        } else {
            task.expandIcon.setImageResource(R.drawable.ic_tru_black_06);
        }
    }
}
