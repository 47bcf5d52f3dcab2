/*
 * Removes the tapped row from the adapter's list when the adapter is enabled, then redraws the
 * list and calls the adapter listener's onLayoutChanged so the surrounding layout can update.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final WorkUserAdapter adapter;
    final int position;

    DeleteClickListener(WorkUserAdapter adapter, int p) {
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        if(!adapter.enabled) {
            return;
        }

        adapter.files.remove(this.position);
        adapter.notifyDataSetChanged();
        adapter.listener.onLayoutChanged();
    }
}
