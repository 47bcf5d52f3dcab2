/*
 * Handles a tap on one row's Cc choice in SelectUserAdapter2. It flips the item's checked flag,
 * and if the hidden flag is set it clears that flag and the row's ckSelectTo box so the item is
 * not left in both columns. Only then does it call updateCcCheckState and pass the updated item to
 * signConfig.toggleStaffSelection.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class CcRowClickListener implements View.OnClickListener {

    final SelectUserAdapter2 adapter;
    final int position;
    final SelectUserViewHolder2 holder;

    CcRowClickListener(SelectUserAdapter2 adapter, int position, SelectUserViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.items.get(position).setChecked(!adapter.items.get(position).isChecked());
        if (adapter.items.get(position).isHidden()) {
            adapter.items.get(position).setHidden(false);
            holder.ckSelectTo.setChecked(false);
        }

        adapter.updateCcCheckState();
        adapter.signConfig.toggleStaffSelection(adapter.items.get(position));

    }
}
