/*
 * Holds one SignInfo, so each file row hands its own assignment to downloadAssignFile.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

/**
 * A tap on the rating file's name downloads and opens it.
 */
class RatingClickListener implements View.OnClickListener {
    final RatingWorkActivity activity;
    /**
     * Fixed at construction, with one listener per row.
     */
    final SignInfo assignment;

    RatingClickListener(RatingWorkActivity activity, SignInfo assignment) {
        this.activity = activity;
        this.assignment = assignment;
    }

    @Override
    public void onClick(View v) {
        activity.downloadAssignFile(assignment);
    }
}
