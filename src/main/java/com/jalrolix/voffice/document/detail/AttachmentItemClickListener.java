/*
 * Handles a tap on an attachment row: it takes the DocumentInfo at the tapped position in the
 * adapter's items and passes it, with that position, to the row binder's downloadOrOpen.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.linearlistview.LinearListView;

class AttachmentItemClickListener implements LinearListView.OnItemClickListener {

    final AttachmentAdapter holder;

    final AttachmentRowBinder controller;

    AttachmentItemClickListener(AttachmentAdapter holder, AttachmentRowBinder controller) {
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position,
                            long id) {
        DocumentInfo info = holder.items.get(position);
        controller.downloadOrOpen(info, position);
    }
}
