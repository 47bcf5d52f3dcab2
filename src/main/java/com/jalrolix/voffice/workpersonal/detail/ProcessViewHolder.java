/*
 * Caches the four TextViews of one process-history row so ProcessHistoryAdapter can rebind a
 * recycled view without looking them up again.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.TextView;

class ProcessViewHolder {
    TextView nameView;
    TextView dateView;
    TextView statusView;
    TextView actionView;
    final ProcessHistoryAdapter adapter;

    ProcessViewHolder(ProcessHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
