/*
 * Item-click handler that AttachmentAdapter installs on its LinearListView: a tap takes the file
 * at the tapped position from the adapter's list and hands it to the stored holder's download.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.weltania.model.FileEntry;
import com.linearlistview.LinearListView;
import com.linearlistview.LinearListView;

class AttachItemClickListener implements LinearListView.OnItemClickListener {
    final AttachmentAdapter adapter;
    final AttachViewHolder holder;

    AttachItemClickListener(AttachmentAdapter adapter, AttachViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        holder.download((FileEntry) adapter.items.get(position), position);
    }
}
