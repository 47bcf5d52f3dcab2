/*
 * Click handler for the delete-mission action. It hides the activity's action sheet and stops with
 * an error dialog when offline. Otherwise it sends the mission id to missionAction.deleteMission,
 * with request code 7 and the activity as receiver.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.Map;

class DeleteMissionListener implements View.OnClickListener {
    final TaskDitailActivity taskActivity;

    DeleteMissionListener(TaskDitailActivity activity) {
        this.taskActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // The sheet is hidden before the network check, so it closes even when no request is sent.
        this.taskActivity.actionSheet.hide();
        if (!VofficeUtils.isNetworkConnected(this.taskActivity)) {
            DialogUtils.showError(-1, "", this.taskActivity);
            return;
        }
        Map<String, Object> payload = new MissionRequestBuilder().buildMissionIdParams(this.taskActivity.missionId);
        com.w.g.net.request.ApiRequest apiRequest = new com.w.g.net.request.ApiRequest();
        apiRequest.setRequestCode(7);
        this.taskActivity.loadingDialog.show();
        apiRequest.execute(this.taskActivity, payload, "missionAction.deleteMission", this.taskActivity);
    }

}
