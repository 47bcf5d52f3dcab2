/*
 * Removes the item at the stored position from SendItemAdapter's list and redraws the list. The
 * position is fixed when the listener is built, so it points at the intended row only while
 * earlier rows are unchanged.
 */
package com.jalrolix.voffice.work;

import android.view.View;

class RemoveItemClickListener2 implements View.OnClickListener {

    final SendItemAdapter adapter;
    final int position;

    RemoveItemClickListener2(SendItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
