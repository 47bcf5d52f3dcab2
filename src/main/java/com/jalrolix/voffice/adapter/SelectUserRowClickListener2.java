/*
 * Handles a tap on a staff row's contact area: it flips the record's hidden flag and clears its
 * checked flag and the row's Cc box if set. It then refreshes the header boxes and passes the
 * record to the picker dialog's toggleStaffSelection.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class SelectUserRowClickListener2 implements View.OnClickListener {
    final SelectUserAdapter2 adapter;
    final int position;
    final SelectUserViewHolder2 viewHolder;

    SelectUserRowClickListener2(SelectUserAdapter2 adapter, int position, SelectUserViewHolder2 viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        adapter.items.get(position).setHidden(!adapter.items.get(position).isHidden());
        if (adapter.items.get(position).isChecked()) {
            adapter.items.get(position).setChecked(false);
            viewHolder.ckSelectCc.setChecked(false);
        }
        adapter.updateToCheckState();
        adapter.signConfig.toggleStaffSelection(adapter.items.get(position));
    }
}
