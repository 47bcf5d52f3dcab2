/*
 * Binds one card's holder and item, so the adapter can toggle that card's children and the icon
 * can follow the new state.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.flc.R;

/**
 * A tap on a card's title opens or closes its assignment block.
 */
class ExpandIconClickListener implements View.OnClickListener {
    final AssignCardAdapter owner;
    final WorkItemViewHolder2 holder;
    final PersonalItem2 item;

    ExpandIconClickListener(AssignCardAdapter owner, WorkItemViewHolder2 holder, PersonalItem2 item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.toggleChildren(holder.row, item);
        // The icon is chosen after toggleChildren runs, so it follows whatever selection state
        // that call leaves on the item.
        holder.iconView.setImageResource(item.isSelected() ? R.drawable.ic_tru_black : R.drawable.ic_cong_black);
    }
}
