/*
 * Caches the three text views of one CombinationAdapter row so getView can refill them without
 * looking them up again.
 */
package com.jalrolix.voffice.adapter;

import android.widget.TextView;

class CombinationViewHolder {
    final CombinationAdapter owner;
    TextView nameView;
    TextView contentView;
    TextView actionView;

    CombinationViewHolder(CombinationAdapter owner) {
        this.owner = owner;
    }
}
