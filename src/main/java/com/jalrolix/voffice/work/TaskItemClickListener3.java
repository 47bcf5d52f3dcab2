/*
 * Handles taps on the rows of the task detail screen's itemList. A tap is ignored while the
 * activity is busy. Otherwise the tapped ContactInfo2's fields are recorded as the activity's
 * selection, and the getPhone() value, used here as a type code, decides the action. "1" goes to
 * openRecord and "3" to loadOriginDetail, while "5", "2", "6" and "7" each start a different
 * screen. Any other code stops after the selection is stored.
 */
package com.jalrolix.voffice.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltania.model.ContactInfo2;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.work.request.detail.NewRequestActivity;

class TaskItemClickListener3 implements LinearListView.OnItemClickListener {

    final TaskDitailActivity activity;

    TaskItemClickListener3(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearListView linearListView, View view, final int index, long id) {
        if (activity.busy) {
            return;
        }
        // index is used directly as the itemList position, so the list's rows must match itemList
        // one to one.
        ContactInfo2 data = activity.itemList.get(index);
        // getName, getPhone and getTitle are stored as the data-map id, the origin type and the
        // data id. The branches below reuse that same mapping.
        activity.selectedDataMapId = data.getName();
        activity.selectedOriginType = data.getPhone();
        activity.selectedDataId = data.getTitle();

        // Codes are compared as strings. "1" hands the whole item to openRecord with code 101.
        if (data.getPhone().equals("1")) {
            activity.openRecord(101, data);
        } else {
            Intent intent;
            Bundle bundle;
            if (data.getPhone().equals("5")) {
                // Code "5" sends the whole item, serialized under "DATA_INTENT".
                intent = new Intent(activity.context, DetailSourceOrientedTask.class);
                bundle = new Bundle();
                bundle.putSerializable("DATA_INTENT", data);
                intent.putExtras(bundle);
                activity.context.startActivity(intent);
            } else if (data.getPhone().equals("3")) {
                // Code "3" starts no screen here; it calls loadOriginDetail with code 12 and the
                // three id fields.
                activity.loadOriginDetail(12,
                        data.getName(), data.getTitle(), data.getPhone());
            } else if (data.getPhone().equals("2")) {
                // Code "2" sends only the ids as plain extras, with docAttach set to false.
                intent = new Intent(activity.context, SourceWorkFromDocumentActivity.class);
                intent.putExtra("dataID", data.getTitle());
                intent.putExtra("docAttach", false);
                intent.putExtra("dataMapID", data.getName());
                activity.context.startActivity(intent);
            } else if (data.getPhone().equals("6")) {
                MissionItem missionItem = new MissionItem();
                // Code "6" opens another TaskDitailActivity for the mission whose id is the item's
                // title, for a result with request code 100.
                missionItem.setMissionId(data.getTitle());
                Intent taskIntent = new Intent(activity, TaskDitailActivity.class);
                Bundle taskBundle = new Bundle();
                taskBundle.putSerializable(
                        "BUNDLE_DATA_ITEM_TASK",
                        missionItem);
                taskIntent.putExtras(taskBundle);
                activity.startActivityForResult(taskIntent, 100);
            } else if (data.getPhone().equals("7")) {
                MissionItem missionItem = new MissionItem();
                missionItem.setMissionId(data.getTitle());
                Intent requestIntent = new Intent(activity, NewRequestActivity.class);
                Bundle requestBundle = new Bundle();
                // Code "7" opens NewRequestActivity in view mode, with the id inside a nested
                // bundle under "KEY_REQUEST_BUNDEL", also for request code 100.
                requestBundle.putString("KEY_REQUEST_ID", data.getTitle());
                requestIntent.putExtra("isView", true);
                requestIntent.putExtra("KEY_REQUEST_BUNDEL", requestBundle);
                activity.startActivityForResult(requestIntent, 100);
            }
        }
    }
}
