/*
 * Opens the task detail screen for a tapped row of the adapter's linear list.
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;

class TaskItemClickListener2 implements com.linearlistview.LinearListView.OnItemClickListener {
	final WorkListAdapter owner;

	TaskItemClickListener2(WorkListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onItemClick(LinearListView parent, View view, int position, long id) {
        // Before the item is sent, it is stamped with the list type, as text in remark and as a
        // number in sequence, with its row position as depth, and marked selected.
        // TaskDitailActivity receives it serialized under BUNDLE_DATA_ITEM_TASK.
        MissionItem itemTask = (MissionItem) owner.getItem(position);
        itemTask.setRemark(owner.listType + "");
        itemTask.setSequence(owner.listType);
        itemTask.setDepth(position);
        itemTask.setSelected(Boolean.TRUE);
        Intent intent = new Intent(owner.activity, TaskDitailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", itemTask);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
	}
}
