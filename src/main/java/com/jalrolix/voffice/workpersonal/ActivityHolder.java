/*
 * Runnable that pauses 30 ms and then makes WorkPersonalFragment2's refreshListView visible; it
 * changes nothing else on its owner.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

/**
 * Shows the list, hidden while the view is built, once it has been laid out.
 */
class ActivityHolder implements Runnable {
    final WorkPersonalFragment2 owner;

    ActivityHolder(WorkPersonalFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(30L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.refreshListView.setVisibility(View.VISIBLE);
    }
}
