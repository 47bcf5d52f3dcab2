/*
 * Caches the four views of one rejection row so that RejectDocumentAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.jalrolix.voffice.sellador.detail;

import android.widget.ImageView;
import android.widget.TextView;

class RejectItemViewHolder
{
    private final RejectDocumentAdapter adapter;
    TextView titleView;
    TextView userView;
    TextView dateView;
    ImageView imageView;

    RejectItemViewHolder(RejectDocumentAdapter adapter)
    {
        this.adapter = adapter;
    }
}
