package com.jalrolix.voffice.adapter;

import android.view.View;

import com.weltania.model.FileEntry;
import com.linearlistview.LinearListView;
import com.linearlistview.c_2;

/**
 * Tap on an attachment in the LinearListView starts a download of the file at that position.
 */
class AttachItemClickListener implements c_2 {
    final AttachmentAdapter adapter;
    final AttachViewHolder holder;

    AttachItemClickListener(AttachmentAdapter adapter, AttachViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(LinearListView parent, View view, int position, long id) {
        // Uses the holder given when this listener was made, which may be any row's holder;
        // download replaces its file field.
        holder.download((FileEntry) adapter.items.get(position), position);
    }
}
