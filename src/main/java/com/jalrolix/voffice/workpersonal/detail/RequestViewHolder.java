/*
 * Caches one request row's three text views so TaskRequestAdapter.getView looks them up once.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.TextView;

class RequestViewHolder {
    TextView dateView;
    TextView statusView;
    TextView titleView;

    RequestViewHolder(TaskRequestAdapter adapter) {
        this.adapter = adapter;
    }
    final TaskRequestAdapter adapter;
}
