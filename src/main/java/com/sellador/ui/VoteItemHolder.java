/*
 * Holder that VoteListAdapter.getView keeps in a vote row's tag, so a recycled row reuses its
 * looked-up child views instead of finding them again.
 */
package com.sellador.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class VoteItemHolder {

    LinearLayout infoLayout;
    ImageView attachImage;
    TextView nameText;
    TextView resultText;
    TextView statusText;
    TextView opinionText;
    final VoteListAdapter adapter;

    VoteItemHolder(VoteListAdapter vozteListAdapter) {
        super();
        adapter = vozteListAdapter;
    }
}
