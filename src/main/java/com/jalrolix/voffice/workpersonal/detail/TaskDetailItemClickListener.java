/*
 * Opens NewRequestActivity for the tapped request of a TaskPersionDetaiActivity. It packs the
 * request id and a viewHistory flag of false into a nested bundle and marks the launch as coming
 * from the personal work detail.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrolix.voffice.work.request.detail.NewRequestActivity;
import com.linearlistview.LinearListView;

/**
 * Opens the tapped request of the task.
 */
class TaskDetailItemClickListener implements LinearListView.OnItemClickListener {
    final TaskPersionDetaiActivity activity;

    TaskDetailItemClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes the activity's requestItems, so the list must be bound in that
        // order.
        bundle.putString("KEY_REQUEST_ID", activity.requestItems.get(position).getRequestId());
        bundle.putBoolean("viewHistory", false);
        Intent intent = new Intent(activity, NewRequestActivity.class);
        // The id and flag go inside a bundle stored under one extra, not as top-level extras.
        intent.putExtra("KEY_REQUEST_BUNDEL", bundle);
        intent.putExtra("from_work_personal_detail", true);
        activity.startActivity(intent);
    }
}
