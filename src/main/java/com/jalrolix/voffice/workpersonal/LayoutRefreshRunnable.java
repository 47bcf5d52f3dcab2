/*
 * Requests a new layout of the activity's parentLayout, then reposts itself on the given Handler.
 * It therefore repeats every 2000 ms until it is removed from that Handler.
 */
package com.jalrolix.voffice.workpersonal;

import android.os.Handler;

class LayoutRefreshRunnable implements Runnable {
    final CardAssignActivity activity;
    final Handler handler;

    LayoutRefreshRunnable(CardAssignActivity owner, Handler handler) {
        activity = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.parentLayout.requestLayout();
        handler.postDelayed(this, 2000);
    }
}
