/*
 * Plain holder with one final adapter reference and two TextView fields that stay null until
 * assigned.
 */
package com.jalrolix.voffice.work;

import android.widget.TextView;

class TaskItemViewHolder {
    final SourceListAdapter adapter;
    TextView detailView;
    TextView nameView;

    TaskItemViewHolder(SourceListAdapter adapter) {
        this.adapter = adapter;
    }
}
