/*
 * Switches a given ImageView between ic_tru_black_06 and ic_cong_black_03 whenever a(boolean) is
 * called with the expanded flag.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class TaskExpandIconBinder implements m {
    final TaskDitailActivity activity;
    final ImageView icon;

    TaskExpandIconBinder(TaskDitailActivity taskDitailActivity, ImageView imageView) {
        this.activity = taskDitailActivity;
        this.icon = imageView;
    }

    @Override
    public void a(boolean expanded) {
        // The icon follows the flag alone; no list contents are checked.
        if (expanded) {
            this.icon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            this.icon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
