/*
 * Item listener for RatingWorkActivity's attachment LinearListView; it maps a tapped row to the
 * file at the same index.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.linearlistview.LinearListView;

/**
 * A tap on an attachment downloads and opens it.
 */
class AttachmentClickListener2 implements LinearListView.OnItemClickListener {
    final RatingWorkActivity activity;

    AttachmentClickListener2(RatingWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // position indexes fileList directly, so the rows must stay in the same order as fileList.
        activity.downloadAttachment("1", activity.fileList.get(position));
    }
}
