/*
 * Handles taps on the checkbox of a SelectUserAdapter3 row, reading the adapter's mode at click
 * time to choose between single selection through selectItem and toggling the item's flag and
 * reporting it to a picker dialog.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.cydanix.picker.UserPickerDialog;
import com.cydanix.picker.UserPickerDialog2;

class CheckOnClickListener implements View.OnClickListener {
    final int position;
    final SelectUserAdapter3 adapter;

    CheckOnClickListener(SelectUserAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // MODE_MULTI goes through selectItem, which clears every other selection.
        if (this.adapter.mode == SelectUserAdapter3.MODE_MULTI) {
            this.adapter.selectItem(position);
        } else {
            // Unlike RowClickListener, no isActive check is made here, so a checkbox tap changes
            // the flag of an active item too.
            this.adapter.items.get(position).setSelected(!this.adapter.items.get(position).isSelected());

            // MODE_SINGLE reports to UserPickerDialog; every other mode reports to
            // UserPickerDialog2.
            if (this.adapter.mode == SelectUserAdapter3.MODE_SINGLE) {
                UserPickerDialog.handleItemCheck(this.adapter.items.get(position));
            } else
                UserPickerDialog2.toggleUser(this.adapter.items.get(position));
        }
    }
}
