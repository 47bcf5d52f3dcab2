/*
 * Handles a tap on a whole SelectUserAdapter3 row with the same mode routing as
 * CheckOnClickListener, except that rows whose item is active are ignored.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.cydanix.picker.UserPickerDialog;
import com.cydanix.picker.UserPickerDialog2;

class RowClickListener implements View.OnClickListener {
    final int position;
    final SelectUserAdapter3 adapter;

    RowClickListener(SelectUserAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Active items are left untouched: no selection change and no dialog call.
        if (adapter.items.get(position).isActive()) {
            return;
        }
        if (adapter.mode == SelectUserAdapter3.MODE_MULTI) {
            adapter.selectItem(position);
        } else {
            adapter.items.get(position).setSelected(!adapter.items.get(position).isSelected());

            // The default mode 0 is not MODE_SINGLE, so it reports to UserPickerDialog2.
            if (adapter.mode == SelectUserAdapter3.MODE_SINGLE) {
                UserPickerDialog.handleItemCheck(adapter.items.get(position));
            } else
                UserPickerDialog2.toggleUser(adapter.items.get(position));
        }
    }
}
