/*
 * Caches the views of one rating row so RatingAdapter.getView can reuse them through the row's tag
 * without looking them up again.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RatingViewHolder {

    final RatingAdapter owner;
    TextView commanderText;
    RelativeLayout titleLayout;
    ImageView toggleIcon;
    /**
     * Holds one child view per work item; getView clears and refills it on every bind.
     */
    LinearLayout itemsLayout;
    ImageView checkIcon;
    TextView titleText;

    RatingViewHolder(RatingAdapter owner) {
        this.owner = owner;
    }
}
