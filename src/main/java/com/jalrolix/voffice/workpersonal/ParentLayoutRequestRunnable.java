/*
 * Runnable for the rating adapter that asks the given section to lay itself out again when run.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.LinearLayout;

/**
 * Lays the section out again once its height animation is over.
 */
class ParentLayoutRequestRunnable implements Runnable {
    final RatingAdapter owner;
    final LinearLayout layout;

    ParentLayoutRequestRunnable(RatingAdapter owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        // It runs once; nothing here reposts it.
        layout.requestLayout();
    }
}
