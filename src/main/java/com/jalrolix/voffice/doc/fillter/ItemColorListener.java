/*
 * Handles a color chosen for an existing row: it stores the color in that item's pages value and
 * redraws the list so the circle updates.
 */
package com.jalrolix.voffice.doc.fillter;

import it.gmariotti.android.example.colorpicker.calendarstock.a;

class ItemColorListener implements a {
    final FillterUserAdapter adapter;
    final int position;

    ItemColorListener(FillterUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void a(int color) {
        adapter.items.get(position).setPages(color);
        adapter.notifyDataSetChanged();
    }
}
