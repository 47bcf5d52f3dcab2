/*
 * Opens TaskDitailActivity for the task tapped in ConclusionDetailActivity's mission list, passing
 * the MissionItem as a Serializable extra and starting it for a result.
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;
import com.linearlistview.LinearListView;

import java.io.Serializable;

class ConclusionTaskClickListener implements LinearListView.OnItemClickListener {
    final ConclusionDetailActivity activity;

    ConclusionTaskClickListener(ConclusionDetailActivity conclusionDetailActivity) {
        this.activity = conclusionDetailActivity;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, int position, long id) {
        ((MissionItem) this.activity.missionList.get(position)).setRemark("0");
        Intent intent = new Intent(this.activity, TaskDitailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", (Serializable) this.activity.missionList.get(position));
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 10);
    }
}
