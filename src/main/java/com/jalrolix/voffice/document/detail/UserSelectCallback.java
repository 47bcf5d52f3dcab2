/*
 * Copies a staff selection result into four parallel lists on DocumentSendActivity: names, user
 * ids, statuses stored as group ids, and org ids, each entry at the same index. When the result is
 * not cancelled, the lists are rebuilt from scratch, the user adapter is refreshed and
 * hasReceivers is updated.
 */
package com.jalrolix.voffice.document.detail;

import com.app.core.listener.SearchListener;
import com.weltania.model.StaffRecord;

import java.util.List;
import java.util.Objects;

class UserSelectCallback implements SearchListener {
    final DocumentSendActivity activity;

    UserSelectCallback(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchRequested(StaffRecord staff, List<Long> userIds, List<String> names, List<Long> orgIds, List<String> statuses, Boolean cancelled, Boolean extra) {
        // cancelled is unboxed, so it must not be null; a cancelled result leaves every list
        // untouched.
        if (!cancelled) {
            activity.selectedStaffNames.clear();
            activity.selectedUserIds.clear();
            activity.selectedStaffGroupIds.clear();
            activity.selectedUserOrgIds.clear();

            // names, statuses and orgIds must be at least as long as userIds. For userIds [5, 7,
            // 5] only 5 and 7 are added, keeping the first name for 5.
            for (int index = 0; index < userIds.size(); index++) {
                boolean isNew = true;

                // skip ids that were already added
                for (int selected = 0; selected < activity.selectedStaffNames.size(); selected++) {
                    // Reads selectedUserIds while the loop is bounded by selectedStaffNames; this
                    // holds because all four lists grow together.
                    if (Objects.equals(userIds.get(index), activity.selectedUserIds.get(selected))) {
                        isNew = false;
                        break;
                    }
                }

                if (isNew) {
                    activity.selectedStaffNames.add(names.get(index));
                    activity.selectedUserIds.add(userIds.get(index));
                    activity.selectedStaffGroupIds.add(statuses.get(index));
                    activity.selectedUserOrgIds.add(orgIds.get(index));
                }
            }

            activity.userAdapterView.notifyDataSetChanged();
            // selectedGroupIds is not cleared here, so group picks made elsewhere still count as
            // receivers when no users are selected.
            if (activity.selectedGroupIds.size() == 0 && activity.selectedUserIds.size() == 0) {
                activity.hasReceivers = false;
            } else {
                activity.hasReceivers = true;
            }

        }
    }
}
