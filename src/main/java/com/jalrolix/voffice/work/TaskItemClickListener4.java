/*
 * Opens the personal task detail screen for a tapped task row, copying the task's fields into a
 * new detail object and passing it along with the task id.
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltania.model.EnforcementTask;
import com.linearlistview.LinearListView;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;
import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

class TaskItemClickListener4 implements LinearListView.OnItemClickListener {
    final TaskDitailActivity activity;

    TaskItemClickListener4(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // The position indexes activity.taskList directly, so that list must stay in the same
        // order as the rows shown.
        EnforcementTask task = activity.taskList.get(position);
        TaskDetailInfo info = new TaskDetailInfo();
        info.setCommanderName(task.getCommanderName());
        info.setCommanderId(task.getCommanderId());
        info.setDelayTime(task.getDelayTime());
        info.setEndTime(task.getEndTime());
        info.setEnforcementName(task.getEnforcementName());
        info.setEnforcementId(task.getEnforcementId());
        info.setStartTime(task.getStartTime());
        info.setTaskName(task.getTaskName());
        info.setTaskId(task.getTaskId());
        Intent intent = new Intent(activity, TaskPersionDetaiActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires the detail object to be Serializable; it goes under ITEM_TASK,
        // with the id under KEY_TASK_ID and the value 2 under KEY_FROM.
        bundle.putSerializable("ITEM_TASK", info);
        bundle.putString("KEY_TASK_ID", task.getTaskId());
        bundle.putInt("KEY_FROM", 2);
        intent.putExtras(bundle);
        // Request code 100 is what the activity's result callback receives when the detail screen
        // returns.
        activity.startActivityForResult(intent, 100);
    }
}
