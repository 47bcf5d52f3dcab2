/*
 * Caches the text views and the three contact icons of one task row, so a recycled row skips the
 * findViewById lookups.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder {
    final TaskListAdapter adapter;
    TextView nameView, performView, dateView, stateView;
    ImageView mailIcon, smsIcon, mobileIcon;

    TaskViewHolder(TaskListAdapter adapter) {
        this.adapter = adapter;
    }
}
