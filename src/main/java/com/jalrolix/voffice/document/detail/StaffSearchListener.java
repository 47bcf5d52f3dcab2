/*
 * Receives search results as parallel lists and rebuilds the activity's four selected-group lists
 * from them, then refreshes the group adapter and the hasReceivers flag. Results flagged as a
 * position list are ignored, and an empty result shows a message and leaves the selection
 * unchanged.
 */
package com.jalrolix.voffice.document.detail;

import com.weltania.model.StaffRecord;
import com.app.core.listener.SearchListener;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;

import java.util.List;

class StaffSearchListener implements SearchListener {
    final DocumentSendActivity activity;

    StaffSearchListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchRequested(StaffRecord record, List<Long> idsList, List<String> namesList,
                                  List<Long> customTypes, List<String> emailsList, Boolean isPositionList, Boolean checkPermission) {
        // isPositionList is unboxed here, so it must be non-null.
        if (!isPositionList) {

            boolean isNew;
            if (idsList != null && idsList.size() > 0) {

                // The old selection is cleared first, so the result replaces it instead of adding
                // to it.
                activity.selectedGroupNames.clear();
                activity.selectedGroupFlags.clear();
                activity.selectedGroupIds.clear();
                activity.selectedGroupOrgIds.clear();

                // namesList, customTypes and emailsList must be at least as long as idsList.
                // Entries at index i go, in order, into names, ids, org ids and flags, which keeps
                // those four lists parallel. An id is added only when no id already added in this
                // pass matches it.
                for (int i = 0; i < idsList.size(); i++) {
                    isNew = true;
                    for (int j = 0; j < activity.selectedGroupNames.size(); j++) {
                        if (idsList.get(i) == activity.selectedGroupIds.get(j)) {
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        activity.selectedGroupNames.add(namesList.get(i));
                        activity.selectedGroupIds.add(idsList.get(i));
                        activity.selectedGroupOrgIds.add(customTypes.get(i));
                        activity.selectedGroupFlags.add(emailsList.get(i));
                    }
                }

                activity.groupAdapterView.notifyDataSetChanged();


                // Receivers exist when either group ids or user ids are selected.
                if (activity.selectedGroupIds.size() != 0 || activity.selectedUserIds.size() != 0) {
                    activity.hasReceivers = true;
                } else {
                    activity.hasReceivers = false;
                }
            } else {
                String title = activity.getResources().getString(R.string.documentsendocgroup_alert_emty);

                DelayedDialogHelper.showTitledMessageDelayed(activity, title
                        , activity.getResources()
                                .getString(R.string.btn_close_reselect));
            }
        }
    }
}
