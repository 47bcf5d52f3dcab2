/*
 * Holder for one row's title and icon views, linked to its owning StatusChoiceAdapter.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.ImageView;
import android.widget.TextView;

class CardViewHolder {
    final StatusChoiceAdapter owner;
    TextView titleView;
    ImageView iconView;

    CardViewHolder(StatusChoiceAdapter owner) {
        this.owner = owner;
    }
}
