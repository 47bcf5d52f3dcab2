/*
 * Caches one WorkListAdapter row's three text views; only owner is set here, and the adapter
 * assigns the views.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.TextView;

/**
 * The views of one WorkListAdapter row.
 */
class RowHolder {
    final WorkListAdapter owner;

    TextView titleView;
    TextView dateView;
    TextView statusView;

    RowHolder(WorkListAdapter owner) {
        this.owner = owner;
    }
}
