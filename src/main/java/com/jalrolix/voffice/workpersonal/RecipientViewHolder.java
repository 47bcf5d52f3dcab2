/*
 * Caches one recipient row's views so RecipientAdapter2.getView can skip repeated view lookups on
 * recycled rows; the adapter reference is only stored.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.ImageView;
import android.widget.TextView;

class RecipientViewHolder {
    final RecipientAdapter2 outer;

    TextView titleView;
    TextView emailView;
    TextView phoneView;
    ImageView checkView;

    RecipientViewHolder(RecipientAdapter2 adapter) {
        this.outer = adapter;
    }
}
