/*
 * Caches the name and type text views of one row, so SourceAdapter can skip findViewById when a
 * view is recycled.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.widget.TextView;

class SourceViewHolder {
    final SourceAdapter adapter;
    TextView nameView;
    TextView typeView;

    SourceViewHolder(SourceAdapter sourceAdapter) {
        this.adapter = sourceAdapter;
    }
}
