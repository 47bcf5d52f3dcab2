/*
 * Caches a row's four child views in its tag, so getView skips findViewById on recycled rows.
 */
package com.jalrolix.voffice.doc.fillter;

import android.widget.ImageView;
import android.widget.TextView;

class FillterItemHolder {
    TextView colorView;
    TextView userName;
    ImageView deleteButton;
    ImageView selectIcon;
    final FillterUserAdapter adapter;

    FillterItemHolder(FillterUserAdapter adapter) {
        this.adapter = adapter;
    }
}
