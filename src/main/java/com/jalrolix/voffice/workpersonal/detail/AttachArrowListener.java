/*
 * Sets the activity's receiverStateImage each time a(boolean) is called: the ic_tru icon only when
 * the flag is true and receiverHistoryItems is non-empty, and the ic_cong icon otherwise.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class AttachArrowListener implements com.andexert.expandablelayout.library.m {
    final TaskPersionDetaiActivity activity;

    AttachArrowListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        ImageView imageView;
        // With an empty history list the ic_cong icon shows even when the flag is true.
        if (expanded && this.activity.receiverHistoryItems.size() > 0) {
            imageView = this.activity.receiverStateImage;
            imageView.setImageResource(R.drawable.ic_tru_black_06);
            return;
        }
        imageView = this.activity.receiverStateImage;
        imageView.setImageResource(R.drawable.ic_cong_black_03);
    }
}
