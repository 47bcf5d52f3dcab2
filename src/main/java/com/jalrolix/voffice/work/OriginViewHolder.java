/*
 * Caches an origin row's title and name TextViews so OriginListAdapter skips findViewById for
 * recycled rows.
 */
package com.jalrolix.voffice.work;

import android.widget.TextView;

class OriginViewHolder {
    final OriginListAdapter adapter;
    TextView nameView;
    TextView titleView;

    OriginViewHolder(OriginListAdapter originListAdapter) {
        this.adapter = originListAdapter;
    }
}
