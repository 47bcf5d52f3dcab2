/*
 * Applies the same icon rule as AttachArrowListener to the activity's requestStateImage, driven by
 * requestItems: the ic_tru icon only when the flag is true and the list is non-empty, and ic_cong
 * otherwise.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class TaskArrowListener implements com.andexert.expandablelayout.library.m {
    final TaskPersionDetaiActivity activity;

    TaskArrowListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        ImageView imageView;
        if (expanded && this.activity.requestItems.size() > 0) {
            imageView = this.activity.requestStateImage;
            imageView.setImageResource(R.drawable.ic_tru_black_06);
            return;
        }
        imageView = this.activity.requestStateImage;
        imageView.setImageResource(R.drawable.ic_cong_black_03);
    }
}
