/*
 * Handles a click that flips a SelectUserAdapter item's checked flag; if the item was hidden it
 * clears that flag and unticks the holder's to box, then refreshes the adapter's cc check state
 * and reports the item to the controller. It mirrors CheckBoxClickListener.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SelectUserViewHolder holder;
    final int position;
    final SelectUserAdapter owner;

    ToggleClickListener(SelectUserAdapter owner, int position, SelectUserViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.items.get(position).setChecked(!owner.items.get(position).isChecked());
        if (owner.items.get(position).isHidden()) {
            owner.items.get(position).setHidden(false);
            holder.toCheckBox.setChecked(false);
        }
        owner.updateCcCheckState();
        owner.controller.toggleStaffSelection(owner.items.get(position));
    }
}
