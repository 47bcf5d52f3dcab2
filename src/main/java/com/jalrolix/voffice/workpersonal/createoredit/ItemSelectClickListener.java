/*
 * Opens the adapter's process picker for the tapped row when the adapter is enabled, passing the
 * row's stored process position as a number along with the holder and row index.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {
    final WorkUserAdapter adapter;

    final AdapterViewHolder holder;
    final int position;

    ItemSelectClickListener(WorkUserAdapter adapter, int p, AdapterViewHolder holder) {
        this.adapter = adapter;
        this.position = p;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.enabled) {
            return;
        }

        // Falls back to 1 when the stored value is null, not an integer or the row is gone; for
        // example "x" fails to parse, so the picker opens at 1.
        int pos = 1;
        try {
            pos = Integer.parseInt(adapter.files.get(position).getProcessPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.showProcessPicker(pos, holder, position);
    }
}
