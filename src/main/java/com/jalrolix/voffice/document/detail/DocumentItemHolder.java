/*
 * View holder that DocumentListAdapter stores in a row's tag, caching its title, user, date and
 * emergency-icon views.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ImageView;
import android.widget.TextView;

class DocumentItemHolder {
    final DocumentListAdapter adapter;
    TextView titleView;
    TextView userView;
    TextView dateView;
    ImageView emergencyIcon;

    DocumentItemHolder(DocumentListAdapter adapter) {
        this.adapter = adapter;
    }
}
