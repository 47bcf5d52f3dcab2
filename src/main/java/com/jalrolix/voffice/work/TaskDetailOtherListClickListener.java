/*
 * Item-click handler for the other list: fetches the tapped position's item from otherListAdapter
 * and passes it to activity.openItem with the value 4, where the main list passes 13.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.linearlistview.LinearListView;

class TaskDetailOtherListClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final TaskDitailActivity activity;

    TaskDetailOtherListClickListener(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        activity.openItem(4, activity.otherListAdapter.getItem(position));
    }
}
