/*
 * Opens the row's color picker when its color circle is tapped, passing the row position and the
 * item's current color, which is held in its pages value.
 */
package com.jalrolix.voffice.doc.fillter;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final FillterUserAdapter adapter;
    final int position;

    ColorClickListener(FillterUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showItemColorPicker(adapter.items.get(position).getPages(), position);
    }
}
