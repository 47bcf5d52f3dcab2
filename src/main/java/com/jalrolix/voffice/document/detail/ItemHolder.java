/*
 * View holder for DocumentStringAdapter rows, caching the row's single title TextView.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.TextView;

class ItemHolder {
    final DocumentStringAdapter owner;
    TextView titleView;

    ItemHolder(DocumentStringAdapter adapter) {
        this.owner = adapter;
    }
}
