/*
 * Holds the four text views ImpactAdapter fills for each report row, plus a progress bar field.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class ImpactViewHolder {
    final ImpactAdapter owner;
    TextView tvName;
    TextView tvDate;
    TextView tvStatus;
    TextView tvAction;
    ProgressBar progressBar;

    ImpactViewHolder(ImpactAdapter owner) {
        this.owner = owner;
    }
}
