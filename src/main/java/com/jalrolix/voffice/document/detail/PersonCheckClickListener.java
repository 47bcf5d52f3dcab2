/*
 * Toggles the cc checkbox of a group row together with the item's finished flag, then notifies the
 * adapter to redraw.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.DocumentInfo;

class PersonCheckClickListener implements View.OnClickListener {

    final GroupUserAdapter adapter;
    final DocumentInfo item;
    final GroupViewHolder holder;

    PersonCheckClickListener(GroupUserAdapter adapter, DocumentInfo item, GroupViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (item.getFinished()) {
            holder.ccCheckBox.setChecked(false);
            item.setFinished(false);
        } else {
            holder.ccCheckBox.setChecked(true);
            item.setFinished(true);
        }
        // The to box and emergency flag are cleared either way, matching GroupCheckClickListener,
        // so at most one of the two flags is set.
        holder.toCheckBox.setChecked(false);
        item.setEmergency(false);
        adapter.notifyDataSetChanged();
    }
}
