/*
 * Handles a row's delete icon by asking the adapter to show the confirm popup for that position;
 * nothing is removed at this point.
 */
package com.jalrolix.voffice.doc.fillter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final FillterUserAdapter adapter;
    final int position;

    DeleteClickListener(FillterUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDelete(position);
    }
}
