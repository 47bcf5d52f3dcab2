/*
 * Caches one status row's title text and marker icon, kept as the row tag by StatusAdapter.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.ImageView;
import android.widget.TextView;

class StatusViewHolder {
    final StatusAdapter adapter;
    TextView titleText;
    ImageView iconImage;

    StatusViewHolder(StatusAdapter adapter) {
        this.adapter = adapter;
    }
}
