/*
 * Handles a tap on a staff row's contact area in SelectUserAdapter. It flips the record's hidden
 * (To) flag, and if the record was Cc-checked it clears that flag and the row's Cc box so the
 * record is not left in both columns. It then resyncs the select-all boxes and passes the record
 * to the controller's toggleStaffSelection.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class SelectUserRowClickListener implements View.OnClickListener {
    final SelectUserAdapter adapter;
    final int position;
    final SelectUserViewHolder holder;

    SelectUserRowClickListener(SelectUserAdapter adapter, int position, SelectUserViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.items.get(position).setHidden(!adapter.items.get(position).isHidden());
        if (adapter.items.get(position).isChecked()) {
            adapter.items.get(position).setChecked(false);
            holder.ccCheckBox.setChecked(false);
        }

        adapter.updateToCheckState();
        adapter.controller.toggleStaffSelection(adapter.items.get(position));

    }
}
