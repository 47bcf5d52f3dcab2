/*
 * Opens the activity's update history dialog for the tapped row. The entry is taken from
 * historyItems at the same position, so that list must line up with the rows shown.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.View;

import com.linearlistview.LinearListView;

class TaskItemClickListener implements LinearListView.OnItemClickListener {
    final TaskPersionDetaiActivity activity;

    TaskItemClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        this.activity.showUpdateHistoryDialog(this.activity.historyItems.get(position));
    }
}
