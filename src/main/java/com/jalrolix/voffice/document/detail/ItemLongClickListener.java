/*
 * Long-click handler that passes a row's DocumentInfo and its holder's groupLayout to the
 * adapter's selectionListener through onCellRendered. It returns false, so the long click is not
 * marked as consumed.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.DocumentInfo;

class ItemLongClickListener
    implements View.OnLongClickListener {
    final GroupUserAdapter holder;
    final DocumentInfo info;
    final GroupViewHolder item;

    ItemLongClickListener(GroupUserAdapter holder, DocumentInfo info, GroupViewHolder item) {
        this.holder = holder;
        this.info = info;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        holder.selectionListener.onCellRendered(info, item.groupLayout);
        return false;
    }
}
