/*
 * Caches the name text view and the delete icon of one RecipientAdapter row, so getView refills
 * them without new lookups.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SendItemViewHolder {
    final RecipientAdapter owner;
    TextView nameView;
    ImageView iconView;

    SendItemViewHolder(RecipientAdapter owner) {
        this.owner = owner;
    }
}
