/*
 * Caches the four TextViews of one process row; ProcessListAdapter.getView stores it as the row's
 * tag, so view lookups run once per inflated row.
 */
package com.jalrolix.voffice.work.request.detail;

import android.widget.TextView;

class ProcessViewHolder {
    final ProcessListAdapter adapter;

    TextView nameView;
    TextView dateView;
    TextView statusView;
    TextView actionView;

    ProcessViewHolder(ProcessListAdapter adapter) {
        this.adapter = adapter;
    }
}
