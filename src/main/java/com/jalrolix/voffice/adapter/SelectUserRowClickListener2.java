package com.jalrolix.voffice.adapter;

import android.view.View;

/**
 * Row tap that flips the item's hidden flag and clears its checked flag, so the two flags are
 * never both set after a tap.
 */
class SelectUserRowClickListener2 implements View.OnClickListener {
    final SelectUserAdapter2 holder;
    final int position;
    final SelectUserViewHolder2 viewHolder;

    SelectUserRowClickListener2(SelectUserAdapter2 holder, int position, SelectUserViewHolder2 viewHolder) {
        this.holder = holder;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Flips hidden first; the header boxes below are then recomputed from the new value.
        holder.items.get(position).setHidden(!holder.items.get(position).isHidden());
        if (holder.items.get(position).isChecked()) {
            holder.items.get(position).setChecked(false);
            viewHolder.ckSelectCc.setChecked(false);
        }
        holder.updateToCheckState();
        // Tells the picker dialog about the item after its flags have been updated.
        holder.signConfig.toggleStaffSelection(holder.items.get(position));
    }
}
