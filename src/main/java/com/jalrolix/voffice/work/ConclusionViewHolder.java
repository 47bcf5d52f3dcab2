/*
 * Holds the title and icon views of one SendItemAdapter row, with a reference back to that
 * adapter.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;
import android.widget.TextView;

class ConclusionViewHolder {

    final SendItemAdapter adapter;
    TextView titleView;
    ImageView iconView;

    ConclusionViewHolder(SendItemAdapter adapter) {
        this.adapter = adapter;
    }
}
