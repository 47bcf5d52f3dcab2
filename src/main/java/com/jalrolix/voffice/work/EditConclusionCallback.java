/*
 * Turns a staff search result into a single performer for EditConclusionActivity. It clears the
 * activity's selection lists and performer fields, then sets performId and performName from
 * selectedStaffs and from the selectedOrgs entry at the same index. It finally shows that name in
 * managerText and reveals cancelImage when the name is not empty.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import java.util.List;

import com.app.core.listener.SearchListener;
import com.weltania.model.StaffRecord;

class EditConclusionCallback implements SearchListener {

    final EditConclusionActivity activity;

    EditConclusionCallback(EditConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchRequested(StaffRecord record, List<Long> selectedStaffs, List<String> selectedOrgs,
            List<Long> selectedOutcomeStaffs, List<String> selectedOutcomeOrgs,
            Boolean requiredStaff, Boolean stopPerforming) {

        // The update runs only when requiredStaff is false; otherwise the activity is left
        // unchanged.
        if (!requiredStaff) {
            activity.selectedUserNames.clear();
            activity.selectedUserIds.clear();
            activity.selectedOrgNames.clear();
            activity.checkedDepartIds.clear();
            activity.performName = "";
            activity.performId = "";
            for (int i = 0; i < selectedStaffs.size(); i++) {
                boolean addNew = true;
                // The lists were cleared just above, so this inner loop has nothing to compare and
                // addNew stays true. Each pass overwrites the performer, so ids [7, 9] end with
                // performId "9".
                for (int j = 0; j < activity.selectedUserNames.size(); j++) {
                    if (selectedStaffs.get(i) == activity.selectedUserIds.get(j)) {
                        addNew = false;
                        break;
                    }
                }
                if (addNew) {
                    activity.performName = selectedOrgs.get(i);
                    activity.performId = "" + String.valueOf(selectedStaffs.get(i));
                }
            }
            activity.managerText.setText(activity.performName);
            // With no staff selected, performName stays "" and cancelImage keeps its current
            // visibility, because this code only ever makes it visible.
            if (!activity.managerText.getText().toString().equals("")) {
                activity.cancelImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
