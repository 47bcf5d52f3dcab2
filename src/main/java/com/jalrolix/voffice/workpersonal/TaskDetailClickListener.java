/*
 * Click handler bound at construction to one assignment; a tap starts TaskPersionDetaiActivity for
 * that task from the adapter's activity.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

/**
 * Opens the detail of the tapped assignment.
 */
class TaskDetailClickListener implements View.OnClickListener {
    final AssignCardAdapter owner;
    final WorkAssignInfo info;

    TaskDetailClickListener(AssignCardAdapter owner, WorkAssignInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from owner.activity, not from the clicked view's context.
        Intent intent = new Intent(owner.activity, TaskPersionDetaiActivity.class);
        Bundle args = new Bundle();
        args.putString("KEY_TASK_ID", info.getTaskId());
        args.putInt("TYPE_BUNDLE", 1);
        args.putInt("KEY_FROM", 2);
        // Unlike the request list, these extras are flat: the task id plus two fixed ints.
        intent.putExtras(args);
        owner.activity.startActivity(intent);
    }
}
