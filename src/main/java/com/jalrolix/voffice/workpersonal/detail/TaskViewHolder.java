/*
 * Caches one row's four text views for reuse, along with a reference to the ReceiverAdapter that
 * owns it.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.TextView;

class TaskViewHolder {
    TextView commentView;
    TextView dateView;
    TextView statusView;
    TextView titleView;
    final ReceiverAdapter adapter;

    TaskViewHolder(ReceiverAdapter adapter) {
        this.adapter = adapter;
    }
}
