/*
 * Holder stored as a row's tag, so WorkUserAdapter looks up each row's views once, when the row is
 * inflated.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one WorkUserAdapter row.
 */
class AdapterViewHolder {
    TextView nameText;
    TextView positionText;
    TextView roleText;
    ImageView checkImage;
    ImageView deleteImage;
}
