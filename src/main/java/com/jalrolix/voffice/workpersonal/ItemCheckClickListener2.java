/*
 * Toggles one row's selection in the rating work list and keeps the header's select-all icon in
 * step. It flips the item and its check image, then rescans every item to recompute allChecked.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.flc.R;

class ItemCheckClickListener2 implements View.OnClickListener {
    final RatingWorkAdapter adapter;
    final WorkItemData item;
    final RatingViewHolder2 holder;

    ItemCheckClickListener2(RatingWorkAdapter adapter, WorkItemData item, RatingViewHolder2 holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (item.isSelected()) {
            item.setSelected(false);
            holder.checkImage.setImageResource(R.drawable.ic_uncheck);
        } else {
            item.setSelected(true);
            // The checked image comes from the mupdfdemo library's resources, while the unchecked
            // image comes from the app's own resources.
            holder.checkImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        }

        // Starts from true and drops to false at the first unselected item. An empty list
        // therefore leaves allChecked true.
        adapter.allChecked = true;

        for (int index = 0; index < adapter.items.size(); ++index) {
            if (!((WorkItemData) adapter.items.get(index)).isSelected()) {
                adapter.allChecked = false;
                break;
            }
        }

        if (!adapter.allChecked) {
            adapter.checkAllImage.setImageResource(R.drawable.ic_uncheck);
        } else {
            adapter.checkAllImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        }
    }
}
