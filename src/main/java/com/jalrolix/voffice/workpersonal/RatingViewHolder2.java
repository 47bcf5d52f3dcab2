/*
 * Caches one rating row's three text views and check icon, stored as the row's tag by
 * RatingWorkAdapter.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.ImageView;
import android.widget.TextView;

class RatingViewHolder2 {
    final RatingWorkAdapter adapter;
    TextView nameText;
    TextView pointText;
    TextView percentText;
    ImageView checkImage;

    RatingViewHolder2(RatingWorkAdapter adapter) {
        this.adapter = adapter;
    }
}
