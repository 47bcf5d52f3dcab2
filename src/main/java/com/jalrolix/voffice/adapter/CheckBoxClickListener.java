/*
 * Handles a click on a SelectUserAdapter row by flipping the item's hidden flag, clearing its
 * checked flag, refreshing the adapter's aggregate check state and reporting the item to the
 * controller. After this listener or ToggleClickListener runs, the item has at most one of hidden
 * and checked set.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final SelectUserViewHolder holder;
    final int position;
    final SelectUserAdapter owner;

    CheckBoxClickListener(SelectUserAdapter owner, int position, SelectUserViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.items.get(position).setHidden(!owner.items.get(position).isHidden());
        // Clearing checked in the model and unticking the holder's cc box together keeps the row
        // in step without waiting for a rebind.
        if (owner.items.get(position).isChecked()) {
            owner.items.get(position).setChecked(false);
            holder.ccCheckBox.setChecked(false);
        }
        // In multi-select mode hidden is cleared on every item outside the clicked item's group,
        // so only items of that group can stay hidden.
        if (owner.isMultiSelect) {
            for (int i = 0; i < owner.items.size(); i++) {
                if (owner.items.get(i).getGroupId() != owner.items.get(position).getGroupId())
                    owner.items.get(i).setHidden(false);
            }
        }
        owner.updateToCheckState();
        owner.controller.toggleStaffSelection(owner.items.get(position));
    }
}
