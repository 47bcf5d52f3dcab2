/*
 * Forwards a LinearListView row click to TaskDitailActivity.onDetailItemClick with the
 * detailAdapter item at the clicked position; the parent, view and id arguments are not read.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.linearlistview.LinearListView;

class TaskDetailItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final TaskDitailActivity activity;

    TaskDetailItemClickListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        this.activity.onDetailItemClick(this.activity.detailAdapter.getItem(position));
    }
}
