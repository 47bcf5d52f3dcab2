/*
 * Caches the six views of one AssignCardAdapter card so the adapter can fill them without looking
 * each one up again; only owner is set here, and the adapter assigns the views.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one AssignCardAdapter card.
 */
class WorkItemViewHolder2 {
    final AssignCardAdapter owner;

    TextView titleView;
    RelativeLayout container;
    TextView nameView;
    ImageView iconView;
    LinearLayout row;
    TextView stateView;

    WorkItemViewHolder2(AssignCardAdapter owner) {
        this.owner = owner;
    }
}
