/*
 * Removes the item at the captured position from the comment adapter's items, then asks the
 * activity to refresh its adapters so the list redraws.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {

    final CommentAdapter list;

    final int position;

    RemoveItemClickListener(CommentAdapter list, int position) {
        this.list = list;
        this.position = position;
    }

    public void onClick(View v) {
        list.items.remove(position);
        list.activity.refreshAdapters();
    }
}
