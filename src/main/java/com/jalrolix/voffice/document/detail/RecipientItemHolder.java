/*
 * Plain view holder for the recipient list: its view fields start null and are filled by whoever
 * inflates the row, and adapter is fixed at construction.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one recipient row so they are looked up once per row.
 */
class RecipientItemHolder {
    final RecipientListAdapter adapter;
    TextView nameView, departmentView, titleView, mobileView, commentView, recoverView;
    ImageView smsIcon, callIcon, mailIcon, selectIcon, extendIcon;

    RecipientItemHolder(RecipientListAdapter adapter) {
        this.adapter = adapter;
    }
}
