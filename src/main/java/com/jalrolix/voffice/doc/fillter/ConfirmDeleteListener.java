/*
 * Runs when the delete popup is confirmed: it dismisses the popup, removes the item at the stored
 * position from the shared list, then redraws the rows.
 */
package com.jalrolix.voffice.doc.fillter;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final FillterUserAdapter adapter;
    final int position;

    ConfirmDeleteListener(FillterUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmDialog.dismiss();
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
