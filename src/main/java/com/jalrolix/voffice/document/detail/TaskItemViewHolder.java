/*
 * Holds the four text views and the progress bar of one task row, plus the TaskCreateAdapter that
 * created it.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ProgressBar;
import android.widget.TextView;

class TaskItemViewHolder {

    final TaskCreateAdapter owner;

    TaskItemViewHolder(TaskCreateAdapter owner) {
        this.owner = owner;
    }

    TextView titleView;
    TextView subtitleView;
    TextView contentView;
    TextView statusView;
    ProgressBar progressBar;

}
