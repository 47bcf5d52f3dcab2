/*
 * Item click listener for the units-assigned mission list that stamps the tapped MissionItem with
 * the fragment's org type and its row index, then opens TaskDitailActivity with the item in the
 * bundle.
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class TaskItemClickListener implements AdapterView.OnItemClickListener {   
	
	final UnitsAssignedFragment owner; 
	
	TaskItemClickListener(UnitsAssignedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TaskDitailActivity.unitsAssignedFragment = owner;
		// The list position counts one row ahead of the adapter items, so tapping position 3
		// selects adapter item 2.
		MissionItem taskItem = (MissionItem) owner.missionAdapter.getItem(position - 1);
		owner.missionAdapter.setSelectedPosition(position-1);
		
		// orgType is stored twice, as text in the remark and as the sequence number, and the
		// shifted index is stored as the depth.
		taskItem.setRemark(""+owner.orgType);
		taskItem.setSequence(owner.orgType);
		taskItem.setDepth(position-1);

		Intent intent = new Intent(owner.activity, TaskDitailActivity.class);
		Bundle bundle = new Bundle();

		bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", taskItem);

		intent.putExtras(bundle);
		owner.activity.startActivity(intent);
	}
}
