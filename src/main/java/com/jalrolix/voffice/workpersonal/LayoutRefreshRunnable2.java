/*
 * Runnable for the assign-card adapter that requests one layout pass on the given block each time
 * it runs.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.LinearLayout;

/**
 * Lays the block out again once its height animation is over.
 */
class LayoutRefreshRunnable2 implements Runnable {
    final AssignCardAdapter owner;
    final LinearLayout layout;

    LayoutRefreshRunnable2(AssignCardAdapter owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        // requestLayout also marks the ancestors, so the surrounding list re-measures around the
        // block.
        layout.requestLayout();
    }
}
