/*
 * Forwards a tap on the delete icon to the adapter's listener as onItemRemoved, with the position
 * bound to the row; removing the item is left to that listener.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class MissionItemClickListener implements View.OnClickListener {

    final MissionAdapter adapter;
    final int position;

    MissionItemClickListener(MissionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemRemoved(position);
    }
}
