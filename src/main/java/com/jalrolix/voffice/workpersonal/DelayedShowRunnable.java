/*
 * Sleeps 30 ms on whatever thread runs it, then makes the fragment's list visible. If the sleep is
 * interrupted, the trace is printed and the list is still shown.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class DelayedShowRunnable implements Runnable {
    final RatingFragment owner;

    DelayedShowRunnable(RatingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(30L);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        owner.listView.setVisibility(View.VISIBLE);
    }
}
