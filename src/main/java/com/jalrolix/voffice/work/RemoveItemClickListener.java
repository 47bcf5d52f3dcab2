/*
 * Removes the row at the stored position from the adapter's list when tapped, refreshes the list
 * and sets the adapter's notified flag.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
    final UnitListAdapter adapter;
    /**
     * The index is fixed when the listener is made, so it must still be valid at click time or
     * remove throws.
     */
    final int position;

    RemoveItemClickListener(UnitListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        adapter.notified = true;
    }
}
