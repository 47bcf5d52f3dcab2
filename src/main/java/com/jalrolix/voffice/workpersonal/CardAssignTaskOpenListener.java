/*
 * Opens TaskPersionDetaiActivity for the tapped row of the assigned-task list. It passes the task
 * id and two fixed integers in a Bundle.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

// Open assigned task
class CardAssignTaskOpenListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final CardAssignActivity activity;

    CardAssignTaskOpenListener(CardAssignActivity owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TaskPersionDetaiActivity.class);
        Bundle args = new Bundle();
        // The position indexes activity.tasks directly. The extras are KEY_TASK_ID from
        // getTaskId(), TYPE_BUNDLE set to 1, and KEY_FROM set to 2.
        args.putString("KEY_TASK_ID", activity.tasks.get(position).getTaskId());
        args.putInt("TYPE_BUNDLE", 1);
        args.putInt("KEY_FROM", 2);
        intent.putExtras(args);
        activity.startActivity(intent);
    }
}
