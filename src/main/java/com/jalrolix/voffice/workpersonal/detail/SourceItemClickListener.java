/*
 * Opens the screen that fits the tapped source entry. The item is read from the activity's
 * sourceItems by position, and its source type string picks one of five targets: another instance
 * of the task detail screen, a document view, a dialog, a request screen or a mission detail.
 * Source type "1", or any code not listed, does nothing on click.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.SourceWorkFromDocumentActivity;
import com.jalrolix.voffice.work.TaskDitailActivity;
import com.jalrolix.voffice.work.request.detail.NewRequestActivity;
import com.jalrolix.voffice.workpersonal.approve.DetailItemDialog;

class SourceItemClickListener implements LinearListView.OnItemClickListener {
    final TaskPersionDetaiActivity activity;

    SourceItemClickListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        SourceItem sourceItem = (SourceItem) this.activity.sourceItems.get(position);
        Intent intent;
        Bundle bundle;
        // Type "3" reopens TaskPersionDetaiActivity for the source id with KEY_FROM set to 2.
        // Request code 100 returns its result to this activity's onActivityResult.
        if (sourceItem.getSourceType().equals("3")) {
            intent = new Intent(this.activity, TaskPersionDetaiActivity.class);
            bundle = new Bundle();
            bundle.putString("KEY_TASK_ID", sourceItem.getSourceId());
            bundle.putInt("KEY_FROM", 2);
            intent.putExtras(bundle);
            this.activity.startActivityForResult(intent, 100);
        } else if (sourceItem.getSourceType().equals("4")) {
            intent = new Intent(this.activity.appContext, SourceWorkFromDocumentActivity.class);
            intent.putExtra("docAttach", false);
            intent.putExtra("dataID", sourceItem.getSourceId());
            intent.putExtra("dataMapID", sourceItem.getSourceMapId());
            this.activity.activity.startActivity(intent);
        } else if (sourceItem.getSourceType().equals("5")) {
            new DetailItemDialog().show(this.activity.appContext, sourceItem);
        } else if (sourceItem.getSourceType().equals("7")) {
            intent = new Intent();
            bundle = new Bundle();
            bundle.putString("KEY_REQUEST_ID", sourceItem.getSourceId());
            bundle.putBoolean("viewHistory", false);
            intent.putExtra("KEY_REQUEST_BUNDEL", bundle);
            intent.setClass(this.activity.activity, NewRequestActivity.class);
            intent.putExtra("from_work_personal_detail", true);
            this.activity.startActivity(intent);
        } else if (sourceItem.getSourceType().equals("8")) {
            // Type "8" wraps the source id in a new MissionItem with depth 0, sequence 0 and an
            // empty code. The MissionItem is sent as a Serializable extra, again with request code
            // 100.
            MissionItem missionItem = new MissionItem();
            missionItem.setDepth(0);
            missionItem.setMissionId(sourceItem.getSourceId());
            missionItem.setSequence(0);
            missionItem.setMissionCode("");
            missionItem.setRemark("2");
            Intent missionIntent = new Intent(this.activity, TaskDitailActivity.class);
            bundle = new Bundle();
            bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", missionItem);
            missionIntent.putExtras(bundle);
            this.activity.startActivityForResult(missionIntent, 100);
        }
    }
}
