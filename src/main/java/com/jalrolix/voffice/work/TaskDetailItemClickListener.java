package com.jalrolix.voffice.work;

import android.view.View;

import com.linearlistview.LinearListView;

/**
 * Hands the clicked detail adapter item to the activity.
 */
class TaskDetailItemClickListener implements com.linearlistview.c_2 {
    final TaskDitailActivity activity;

    TaskDetailItemClickListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LinearListView parent, View view, int position, long id) {
        this.activity.onDetailItemClick(this.activity.detailAdapter.getItem(position));
    }
}
