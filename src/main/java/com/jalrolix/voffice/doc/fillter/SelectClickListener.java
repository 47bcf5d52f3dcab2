/*
 * Toggles selection when the row's check icon itself is tapped, the same flip RowClickListener
 * performs for the whole row, then redraws the list.
 */
package com.jalrolix.voffice.doc.fillter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final FillterUserAdapter adapter;
    final int position;

    SelectClickListener(FillterUserAdapter adapter, int position) {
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
