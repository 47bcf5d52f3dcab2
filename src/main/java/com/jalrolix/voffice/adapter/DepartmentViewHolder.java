/*
 * Holds the title, content and icon views of one row for a FileAttachAdapter, so they are looked
 * up once.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DepartmentViewHolder {
    final FileAttachAdapter owner;
    TextView titleView;
    TextView contentView;
    ImageView iconView;

    DepartmentViewHolder(FileAttachAdapter owner) {
        this.owner = owner;
    }
}
