/*
 * Click handler that passes the click straight to RatingWorkActivity.submitTemplateComment,
 * ignoring which view was clicked.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class RatingClickListener2 implements View.OnClickListener {
    final RatingWorkActivity activity;

    RatingClickListener2(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitTemplateComment();
    }
}
