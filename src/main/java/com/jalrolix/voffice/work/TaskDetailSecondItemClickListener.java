/*
 * Forwards a row click to TaskDitailActivity.onRelatedItemClick with the fixed first argument 6
 * and the relatedAdapter item at that position; parent, view and id are not read.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.linearlistview.LinearListView;

class TaskDetailSecondItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final TaskDitailActivity activity;

    TaskDetailSecondItemClickListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        this.activity.onRelatedItemClick(6, this.activity.relatedAdapter.getItem(position));
    }
}
