/*
 * Click handler for the rating screen's info control. It takes the toast's context and string from
 * the fragment's activity, so owner.activity must be set by the time of the click.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

/**
 * Shows the rating info text as a long toast.
 */
class RatingInfoClickListener implements View.OnClickListener {
    final RatingFragment owner;

    RatingInfoClickListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.info_rating), Toast.LENGTH_LONG).show();
    }
}
