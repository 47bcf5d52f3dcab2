/*
 * Caches the name text and delete icon of one send-list row; SendListAdapter stores it as the
 * row's tag.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ImageView;
import android.widget.TextView;

class SendItemHolder {
    TextView nameView;
    ImageView deleteIcon;

    final SendListAdapter owner;

    SendItemHolder(SendListAdapter owner) {
        this.owner = owner;
    }
}
