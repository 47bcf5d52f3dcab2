/*
 * Removes the entry at a row's position from the adapter's names and ids lists, and from extraIds
 * when that list exists, then asks the activity to refresh.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
    final RecipientListAdapter owner;
    final int position;

    RemoveItemClickListener(RecipientListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.names.remove(position);
        owner.ids.remove(position);

        if (owner.extraIds != null) {
            owner.extraIds.remove(position);
        }

        owner.activity.refresh();
    }
}
