/*
 * Opens TaskDitailActivity for a tapped task in UnitsAssignedFragment: it highlights the row,
 * stamps the MissionItem with objectType and its list index, and passes it as a Serializable extra
 * under BUNDLE_DATA_ITEM_TASK.
 */
package com.jalrolix.voffice.unitmission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.TaskDitailActivity;

class TaskOpenItemClick implements AdapterView.OnItemClickListener {
    final UnitsAssignedFragment fragment;

    TaskOpenItemClick(UnitsAssignedFragment unitsAssignedFragment) {
        this.fragment = unitsAssignedFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // callerFragment is static and shared; TaskOpenItemClick2 overwrites it with its own
        // fragment on its taps.
        TaskDitailActivity.callerFragment = this.fragment;
        // Position counts one leading row, so position 1 is adapter item 0; with objectType 3 and
        // position 5 the item gets remark "3", sequence 3 and depth 4.
        MissionItem mission = (MissionItem) this.fragment.missionAdapter.getItem(position - 1);
        this.fragment.missionAdapter.setSelectedPosition(position - 1);
        mission.setRemark(this.fragment.objectType + "");
        mission.setSequence(this.fragment.objectType);
        mission.setDepth(position - 1);
        Intent startDetail = new Intent(this.fragment.activity, TaskDitailActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("BUNDLE_DATA_ITEM_TASK", mission);
        startDetail.putExtras(data);
        this.fragment.activity.startActivity(startDetail);
    }
}
