/*
 * Takes the staff picked in a filter screen and queues each user not already in the activity's
 * selectedUsers as a new selected item in pendingUsers. It then writes the queued names into
 * addUserText and reopens addUserDialog if it is not showing.
 */
package com.jalrolix.voffice.doc.fillter;

import android.graphics.Color;

import com.weltania.model.StaffInfo;
import com.app.core.listener.FilterListener;

import java.util.List;

class FillterDocSelectCallback implements FilterListener {

    final FillterDocActivity activity;


    FillterDocSelectCallback(FillterDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterApplied(StaffInfo selectedStaff, List<Long> selectedUserIds,
                                List<String> selectedUserNames, List<Long> selectedOrgIds, Boolean selectAllChildren,
                                Boolean isListRoot) {
        StringBuffer stringBuffer = new StringBuffer();
        // The id and name lists are read by the same index, so they must be equally long and in
        // matching order.
        for (int i = 0; i < selectedUserIds.size(); i++) {
            boolean isAdd = true;
            // Only selectedUsers is searched, so an id already in pendingUsers is queued again if
            // it is picked twice.
            for (int j = 0; j < activity.selectedUsers.size(); j++) {
                FillterDocItem user = activity.selectedUsers.get(j);
                if (selectedUserIds.get(i) == (user.getId())) {
                    isAdd = false;
                    break;
                }
            }

            if (isAdd) {
                FillterDocItem temPerson = new FillterDocItem(
                        selectedUserNames.get(i), selectedUserIds.get(i),
                        activity.selectedColor, true);
                activity.pendingUsers.add(temPerson);

                //xuat ra text
                stringBuffer.append(selectedUserNames.get(i)).append("; ");
            }
        }

        activity.addUserText.setTextColor(Color.parseColor("#000000"));
        activity.addUserText.setText(stringBuffer);
        if (activity.addUserDialog != null) {
            if (!activity.addUserDialog.isShowing())
                activity.addUserDialog.show();
        }
    }
}
