/*
 * Holds the title and subtitle text views for a SourceTaskAdapter row.
 */
package com.jalrolix.voffice.adapter;

import android.widget.TextView;

class SimpleViewHolder {
    final SourceTaskAdapter owner;
    TextView tvTitle;
    TextView tvSubtitle;

    SimpleViewHolder(SourceTaskAdapter owner) {
        this.owner = owner;
    }
}
