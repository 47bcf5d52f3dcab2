/*
 * Holds the three text views of one recipient row, so RecipientAdapter can rebind a recycled row
 * without looking the views up again.
 */
package com.jalrolix.voffice.workpersonal;

import android.widget.TextView;

class ChildViewHolder {
    TextView titleText, subtitleText, actionText;
    final RecipientAdapter adapter;

    ChildViewHolder(RecipientAdapter adapter) {
        this.adapter = adapter;
    }
}
