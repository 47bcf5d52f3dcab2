package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;

import com.app.res.ActionSpanListener;
import com.app.res.LinkSpanBuilder;
import com.weltania.model.ContactInfo2;
import com.jalrolix.voffice.work.request.detail.NewRequestActivity;

/**
 * Opens the screen for a tapped origin link; the origin type comes from the phone field.
 */
class TaskDetailOpenListener implements ActionSpanListener {
    final TaskDitailActivity activity;

    TaskDetailOpenListener(TaskDitailActivity taskDitailActivity) {
        this.activity = taskDitailActivity;
    }

    @Override
    public void onAction(LinkSpanBuilder linkSpanBuilder) {
        ContactInfo2 contactInfo2 = (ContactInfo2) linkSpanBuilder.getData();
        // The selected origin is stored before routing, even for types that open no screen.
        this.activity.selectedDataMapId = contactInfo2.getName();
        this.activity.selectedOriginType = contactInfo2.getPhone();
        this.activity.selectedDataId = contactInfo2.getTitle();
        // open the screen matching the origin type
        if (contactInfo2.getPhone().equals("5")) {
            Intent intent = new Intent(this.activity.context, DetailSourceOrientedTask.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA_INTENT", contactInfo2);
            intent.putExtras(bundle);
            this.activity.context.startActivity(intent);
            return;
        }
        TaskDitailActivity taskDitailActivity;
        // Type "3" loads detail in place with code 12 instead of starting a screen.
        if (contactInfo2.getPhone().equals("3")) {
            taskDitailActivity = this.activity;
            taskDitailActivity.loadOriginDetail(12, contactInfo2.getName(), contactInfo2.getTitle(), contactInfo2.getPhone());
        } else if (!contactInfo2.getPhone().equals("2")) {
            Intent intent;
            Bundle bundle;
            // Type "6" opens another task detail screen for the task id in the title field; types
            // other than 2, 3, 5, 6 and 7 do nothing.
            if (contactInfo2.getPhone().equals("6")) {
                MissionItem missionItem = new MissionItem();
                missionItem.setMissionId(contactInfo2.getTitle());
                intent = new Intent(this.activity, TaskDitailActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", missionItem);
                intent.putExtras(bundle);
                this.activity.startActivityForResult(intent, 100);
            } else if (contactInfo2.getPhone().equals("7")) {
                MissionItem missionItem2 = new MissionItem();
                missionItem2.setMissionId(contactInfo2.getTitle());
                intent = new Intent(this.activity, NewRequestActivity.class);
                bundle = new Bundle();
                bundle.putString("KEY_REQUEST_ID", contactInfo2.getTitle());
                intent.putExtra("isView", true);
                intent.putExtra("KEY_REQUEST_BUNDEL", bundle);
                this.activity.startActivityForResult(intent, 100);
            }
        } else {
            // Type "2" opens the source document screen, passing title as data id and name as data
            // map id.
            Intent intent2 = new Intent(this.activity.context, SourceWorkFromDocumentActivity.class);
            intent2.putExtra("docAttach", false);
            intent2.putExtra("dataID", contactInfo2.getTitle());
            intent2.putExtra("dataMapID", contactInfo2.getName());
            this.activity.context.startActivity(intent2);
        }
    }
}
