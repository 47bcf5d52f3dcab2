/*
 * Holds the six text views of one mission row for reuse, plus the ConclusionAdapter that created
 * the holder.
 */
package com.jalrolix.voffice.work;

import android.widget.TextView;

class MissionItemHolder {

    TextView nameText;
    TextView dateText;
    TextView contentText;
    TextView targetText;
    TextView performText;
    TextView coordinationText;
    final ConclusionAdapter owner;

    MissionItemHolder(ConclusionAdapter owner) {
        this.owner = owner;
    }
}
