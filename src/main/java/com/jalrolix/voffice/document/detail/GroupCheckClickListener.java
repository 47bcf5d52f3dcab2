/*
 * Toggles the to checkbox of a group row together with the item's emergency flag, and notifies the
 * adapter so the list redraws.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.DocumentInfo;

class GroupCheckClickListener implements View.OnClickListener {

    final GroupUserAdapter adapter ;
    final DocumentInfo item;
    final GroupViewHolder holder;

    GroupCheckClickListener(GroupUserAdapter adapter, DocumentInfo item, GroupViewHolder holder){
        this.adapter=adapter;
        this.item=item;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        if (item.getEmergency()) {
            holder.toCheckBox.setChecked(false);
            item.setEmergency(false);
        } else {
            holder.toCheckBox.setChecked(true);
            item.setEmergency(true);
        }
        // The cc box and finished flag are cleared whichever way to went, so after a click at most
        // the emergency flag is set.
        item.setFinished(false);
        holder.ccCheckBox.setChecked(false);
        adapter.notifyDataSetChanged();
    }
}
