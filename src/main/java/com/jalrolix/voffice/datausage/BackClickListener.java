/*
 * Sends a click to the activity's onBackPressed, so the back image exits with the same slide
 * animation.
 */
package com.jalrolix.voffice.datausage;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DataUsageActivity activity;

    BackClickListener(DataUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
