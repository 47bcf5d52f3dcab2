/*
 * General form of the per-section icon listeners: the item list and the icon view are passed in,
 * rather than read from fixed activity fields.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

// Shows a minus icon while the section is expanded and has items, otherwise a plus icon.
class ListArrowListener implements com.andexert.expandablelayout.library.m {
    final TaskPersionDetaiActivity activity;
    /**
     * Kept by reference and checked on each call, so items added later change which icon the next
     * call shows.
     */
    final ArrayList items;
    final ImageView arrow;

    ListArrowListener(TaskPersionDetaiActivity activity, ArrayList items, ImageView arrowView) {
        this.activity = activity;
        this.items = items;
        this.arrow = arrowView;
    }

    @Override
    public void a(boolean expanded) {
        if (expanded && this.items.size() > 0) {
            this.arrow.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            this.arrow.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
