/*
 * Item-click handler for the activity's main list: looks up the tapped row by position in
 * listAdapter and passes it to activity.openItem with the value 13.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.linearlistview.LinearListView;

class TaskDetailListClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final TaskDitailActivity activity;

    TaskDetailListClickListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        activity.openItem(13, activity.listAdapter.getItem(position));
    }
}
