/*
 * Opens a nested UserFowardDocActivity when a recipient row is tapped, reading the activity's
 * receivers list and documentId. A tap does nothing when the row's recover code is "0". It shows a
 * message if the recipient's marker is already in the row's history or the device is offline.
 * Otherwise it starts the new screen with the history extended by that marker.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class ForwardItemClickListener implements AdapterView.OnItemClickListener {
    final UserFowardDocActivity activity;

    ForwardItemClickListener(UserFowardDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.receivers.get(position).getRecoverCode().equals("0"))
            return;
        String superHistory = ((RecipientItem) activity.receivers.get(position)).getHistory();
        // Marker for the id pair, e.g. address 12 and note 34 give ",userIdV1:12userIdV2:34,";
        // markers sit back to back in the history, so contains() looks for this exact form.
        String suggestId = ",userIdV1:" + activity.receivers.get(position).getAddress() + "userIdV2:" + activity.receivers.get(position).getNote() + ",";

        if (superHistory.contains(suggestId)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.da_co_trong_cay_luan_chuyen), Toast.LENGTH_SHORT).show();
        } else if (!VofficeUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity.context, UserFowardDocActivity.class);
            // Address, note, full name and department go out as userIdV1, userIdV2, userNameSend
            // and receiverDate.
            intent.putExtra("userIdV1", activity.receivers.get(position).getAddress());
            intent.putExtra("userIdV2", activity.receivers.get(position).getNote());
            intent.putExtra("userNameSend", activity.receivers.get(position).getFullName());
            intent.putExtra("receiverDate", activity.receivers.get(position).getDepartment());
            intent.putExtra("userSelectID", superHistory + suggestId);
            intent.putExtra("docId", activity.documentId);
            activity.startActivity(intent);
        }
    }
}
