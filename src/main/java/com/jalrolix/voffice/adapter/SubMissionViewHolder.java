/*
 * Holds the text views SubMissionAdapter fills for each sub-task row, plus a layout field.
 */
package com.jalrolix.voffice.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class SubMissionViewHolder {
    final SubMissionAdapter owner;
    LinearLayout layout;
    TextView tvNameSubmissions;
    TextView tvStatusSubmissions;
    TextView tvActionSubmissions;
    TextView tvDateComplete;
    TextView tvPerformName;

    SubMissionViewHolder(SubMissionAdapter owner) {
        this.owner = owner;
    }
}
