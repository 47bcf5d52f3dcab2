/*
 * Opens the task detail screen when a row of a TaskListAdapter's LinearListView is tapped. It
 * copies the tapped EnforcementTask's fields into a TaskDetailInfo and sends it, along with the
 * task id and an origin code, in the Intent extras.
 */
package com.jalrolix.voffice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltania.model.EnforcementTask;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;
import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

class TaskItemClickListener implements com.linearlistview.LinearListView.OnItemClickListener {
    final TaskListAdapter adapter;

    TaskItemClickListener(TaskListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // The callback reaches the detail screen through a static field set before launch. When
        // the adapter has no callback, the value already in that field is left unchanged.
        if( adapter.detailCallback != null ){
            TaskPersionDetaiActivity.sPendingCallback = adapter.detailCallback;
        }
        EnforcementTask task = adapter.tasks.get(position);
        TaskDetailInfo taskDetailInfo = new TaskDetailInfo();
        taskDetailInfo.setCommanderName(task.getCommanderName());
        taskDetailInfo.setCommanderId(task.getCommanderId());
        taskDetailInfo.setDelayTime(task.getDelayTime());
        taskDetailInfo.setEndTime(task.getEndTime());
        taskDetailInfo.setEnforcementName(task.getEnforcementName());
        taskDetailInfo.setEnforcementId(task.getEnforcementId());
        taskDetailInfo.setStartTime(task.getStartTime());
        taskDetailInfo.setTaskName(task.getTaskName());
        taskDetailInfo.setTaskId(task.getTaskId());
        Intent intent = new Intent(adapter.activity, TaskPersionDetaiActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires TaskDetailInfo to be Serializable. The task id is also sent on
        // its own under KEY_TASK_ID, and KEY_FROM is always 2 from this path.
        bundle.putSerializable("ITEM_TASK", taskDetailInfo);
        bundle.putString("KEY_TASK_ID", task.getTaskId());
        bundle.putInt("KEY_FROM",2);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);

    }
}
