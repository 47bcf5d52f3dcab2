/*
 * Toggles the selected flag of the tapped row's item and redraws, so its check icon flips;
 * SelectClickListener does the same for the icon.
 */
package com.jalrolix.voffice.doc.fillter;

import android.view.View;

class RowClickListener implements View.OnClickListener {
    final FillterUserAdapter adapter;
    final int position;

    RowClickListener(FillterUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean selected = adapter.items.get(position).isSelected();
        adapter.items.get(position).setSelected(!selected);
        adapter.notifyDataSetChanged();
    }
}
