/*
 * Reloads the favourite departments and favourite group users into a DocumentSendActivity when the
 * broadcast arrives, refreshes the matching adapters, and then calls the activity's
 * requestGroupList and requestPersonalGroups. The activity's lists are cleared and refilled rather
 * than replaced, so adapters that already hold those list objects see the new rows. Users that
 * were selected before the reload get their matching rows marked as expanded again.
 */
package com.jalrolix.voffice.document.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

class DataRefreshReceiver extends BroadcastReceiver {

    final DocumentSendActivity activity;

    DataRefreshReceiver(DocumentSendActivity activity){
        this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.groupListLoaded = VofficeUtils.getFavoDeparts(activity);
        // groupListAll is only refilled if it already exists; unlike groupUserListAll below, it is
        // not created here.
        if (activity.groupListAll != null) {
            activity.groupListAll.clear();
            activity.groupListAll.addAll(activity.groupListLoaded);
        }
        if (activity.groupAdapter != null) {
            activity.groupAdapter.setItems(activity.groupListAll);
            activity.groupAdapter.notifyDataSetChanged();
        }

        activity.groupUserSource = VofficeUtils.getFavoGroupUsers(activity);

        if (activity.groupUserListAll == null) {
            activity.groupUserListAll = new ArrayList<>();
        }
        // Refilled in place, as above, so an empty list takes the reloaded group users too.
        activity.groupUserListAll.clear();
        activity.groupUserListAll.addAll(activity.groupUserSource);

        // Rows are matched by code, checking every selected user against every loaded user: 3
        // selected and 40 loaded means 120 comparisons, and each match sets expanded. The
        // drop-down adapter is refreshed only when something is selected.
        if (activity.selectedGroupUsers.size() > 0) {
            for (int i = 0; i < activity.selectedGroupUsers.size(); i++) {
                for (int j = 0; j < activity.groupUserListAll.size(); j++) {
                    if (activity.selectedGroupUsers.get(i).getCode()
                            .equals(activity.groupUserListAll.get(j).getCode())) {
                        activity.groupUserListAll.get(j).setExpanded(true);

                    }
                }
            }

            if (activity.groupUserDropAdapter != null) {
                activity.groupUserDropAdapter.setItems(activity.groupUserListAll);
                activity.groupUserDropAdapter.notifyDataSetChanged();
            }
        }

        // A non-empty userId is sent in the slot where vof2UserId goes otherwise. The other two
        // arguments are the same in both branches.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {

            activity.requestGroupList(activity.docId, GlobalInfo.userId,
                    Integer.toString(GlobalInfo.retryCount),
                    Integer.toString(GlobalInfo.fileSizeLimit));

        } else {

            activity.requestGroupList(activity.docId, GlobalInfo.vof2UserId,
                    Integer.toString(GlobalInfo.retryCount),
                    Integer.toString(GlobalInfo.fileSizeLimit));
        }
        // Runs after the group list request, with the same docId.
        activity.requestPersonalGroups(activity.docId);

    }
}
