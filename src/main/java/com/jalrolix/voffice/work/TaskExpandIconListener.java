/*
 * Shows ic_tru_black_06 on the given ImageView when a(boolean) receives true, and ic_cong_black_03
 * when it receives false.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class TaskExpandIconListener implements m {
    final TaskDitailActivity activity;
    final ImageView icon;

    TaskExpandIconListener(TaskDitailActivity taskDitailActivity, ImageView imageView) {
        this.activity = taskDitailActivity;
        this.icon = imageView;
    }

    @Override
    public void a(boolean expanded) {
        // Only the flag decides the icon; the stored activity plays no part in the choice.
        if (expanded) {
            this.icon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            this.icon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
