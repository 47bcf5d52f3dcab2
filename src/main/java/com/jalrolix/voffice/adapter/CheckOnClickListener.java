package com.jalrolix.voffice.adapter;

import android.view.View;

import com.cydanix.picker.UserPickerDialog;
import com.cydanix.picker.UserPickerDialog2;

/**
 * Checkbox handler: mode 2 calls single selection, any other mode flips the item's flag and
 * reports it to a picker screen.
 */
class CheckOnClickListener implements View.OnClickListener {
    final int position;
    final SelectUserAdapter3 adapter;

    CheckOnClickListener(SelectUserAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Mode 2 is MODE_MULTI, yet it goes through selectItem, which clears every other
        // selection.
        if (this.adapter.mode == 2) {
            this.adapter.selectItem(position);
        } else {
            this.adapter.items.get(position).setSelected(!this.adapter.items.get(position).isSelected());

            // Mode 1 reports to UserPickerDialog; every other non-2 mode reports to
            // UserPickerDialog2.
            if (this.adapter.mode == 1) {
                UserPickerDialog.handleItemCheck(this.adapter.items.get(position));
            } else
                UserPickerDialog2.toggleUser(this.adapter.items.get(position));
        }
    }
}
