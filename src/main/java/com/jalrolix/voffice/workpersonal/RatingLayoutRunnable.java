/*
 * Self-repeating runnable that re-lays out the rating activity's parent layout on the given
 * handler.
 */
package com.jalrolix.voffice.workpersonal;

import android.os.Handler;

/**
 * Requests a layout pass on the parent every 2000 ms; it reposts itself until it is removed from
 * the handler.
 */
class RatingLayoutRunnable implements Runnable {
    final RatingWorkActivity activity;
    final Handler handler;

    RatingLayoutRunnable(RatingWorkActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.parentLayout.requestLayout();
        // Reposting this same instance means removeCallbacks with it stops the loop.
        handler.postDelayed(this, 2000);
    }
}
