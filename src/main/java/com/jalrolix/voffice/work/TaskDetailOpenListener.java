/*
 * Handles a tap on an origin link in TaskDitailActivity. The span's data is a ContactInfo2 whose
 * getPhone() code selects the screen to open and whose title and name serve as ids. Any code other
 * than 2, 3, 5, 6 or 7 records the selection and opens nothing.
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;

import com.app.res.ActionSpanListener;
import com.app.res.LinkSpanBuilder;
import com.weltania.model.ContactInfo2;
import com.jalrolix.voffice.work.request.detail.NewRequestActivity;

class TaskDetailOpenListener implements ActionSpanListener {
    final TaskDitailActivity activity;

    TaskDetailOpenListener(TaskDitailActivity taskDitailActivity) {
        this.activity = taskDitailActivity;
    }

    @Override
    public void onAction(LinkSpanBuilder linkSpanBuilder) {
        ContactInfo2 origin = (ContactInfo2) linkSpanBuilder.getData();
        // The selected ids and type are stored on the activity before any branch runs, so they are
        // set even when nothing is opened.
        this.activity.selectedDataMapId = origin.getName();
        this.activity.selectedOriginType = origin.getPhone();
        this.activity.selectedDataId = origin.getTitle();
        // open the screen matching the origin type
        if (origin.getPhone().equals("5")) {
            // Code "5" passes the whole ContactInfo2 as DATA_INTENT and returns, skipping the
            // branches below.
            Intent intent = new Intent(this.activity.context, DetailSourceOrientedTask.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA_INTENT", origin);
            intent.putExtras(bundle);
            this.activity.context.startActivity(intent);
            return;
        }
        if (origin.getPhone().equals("3")) {
            // Code "3" goes to loadOriginDetail with 12 as the first argument, followed by the
            // origin's name, title and code.
            this.activity.loadOriginDetail(12, origin.getName(), origin.getTitle(), origin.getPhone());
        } else if (!origin.getPhone().equals("2")) {
            Intent intent;
            Bundle bundle;
            if (origin.getPhone().equals("6")) {
                // Code "6" opens another TaskDitailActivity for a MissionItem that carries only
                // the origin title as its mission id, and starts it for a result.
                MissionItem missionItem = new MissionItem();
                missionItem.setMissionId(origin.getTitle());
                intent = new Intent(this.activity, TaskDitailActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", missionItem);
                intent.putExtras(bundle);
                this.activity.startActivityForResult(intent, 100);
            } else if (origin.getPhone().equals("7")) {
                MissionItem missionItem = new MissionItem();
                missionItem.setMissionId(origin.getTitle());
                intent = new Intent(this.activity, NewRequestActivity.class);
                bundle = new Bundle();
                // Code "7" nests the request id under KEY_REQUEST_BUNDEL and sets isView to true
                // for NewRequestActivity.
                bundle.putString("KEY_REQUEST_ID", origin.getTitle());
                intent.putExtra("isView", true);
                intent.putExtra("KEY_REQUEST_BUNDEL", bundle);
                this.activity.startActivityForResult(intent, 100);
            }
        } else {
            Intent documentIntent = new Intent(this.activity.context, SourceWorkFromDocumentActivity.class);
            documentIntent.putExtra("docAttach", false);
            documentIntent.putExtra("dataID", origin.getTitle());
            documentIntent.putExtra("dataMapID", origin.getName());
            this.activity.context.startActivity(documentIntent);
        }
    }
}
