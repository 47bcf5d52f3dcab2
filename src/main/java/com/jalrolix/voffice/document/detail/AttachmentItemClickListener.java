package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.linearlistview.LinearListView;

/**
 * Opens or downloads the attachment at the tapped position.
 */
class AttachmentItemClickListener implements LinearListView.OnItemClickListener {

    final AttachmentAdapter holder;

    final AttachmentRowBinder controller;

    AttachmentItemClickListener(AttachmentAdapter holder, AttachmentRowBinder controller) {
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public void onItemClick(LinearListView arg0, View arg1, int arg2,
                            long arg3) {
        DocumentInfo info = holder.items.get(arg2);
        // The position goes along with the item so the row can be updated later.
        controller.downloadOrOpen(info, arg2);
    }
}
