/*
 * Opens the task detail screen for a tapped row. It records the tapped position on the fragment
 * and sets the fragment as the detail activity's static pending callback. It then passes the
 * serialized item, its task id and a source marker of 2 in the intent.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final WorkPersonalFragment outer;

    TaskItemClickListener(WorkPersonalFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.clickedPosition = position;
        TaskPersionDetaiActivity.sPendingCallback = this.outer;
        // The adapter index is the list position minus one, and the item also stores that adjusted
        // index.
        TaskDetailInfo item = (TaskDetailInfo) this.outer.taskAdapter.getItem(position - 1);
        item.setPosition(position - 1);
        Intent detailIntent = new Intent(this.outer.activity, TaskPersionDetaiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM_TASK", item);

        /*Pass key*/
        bundle.putString("KEY_TASK_ID", item.getTaskId());
        bundle.putInt("KEY_FROM", 2);

        detailIntent.putExtras(bundle);
        this.outer.startActivity(detailIntent);
    }
}
