/*
 * Confirms the group-user choice: rebuilds chosenGroupUsers from groupMembers, refreshes the
 * lists, and closes the group dialog only when at least one user was chosen.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;

class SelectRecipientsClickListener implements android.view.View.OnClickListener {
    final DocumentSendActivity activity;
    SelectRecipientsClickListener(DocumentSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Clearing first means the result reflects only the current flags, with nothing left over
        // from an earlier confirm.
        activity.chosenGroupUsers.clear();
        for (int j = 0; j < activity.groupMembers.size(); j++) {
            // A member is chosen when either its emergency flag or its finished flag is set.
            if (activity.groupMembers.get(j).getEmergency()
                    || activity.groupMembers.get(j).getFinished()) {
                activity.chosenGroupUsers.add(activity.groupMembers.get(j));
            }
        }
        activity.groupListAdapter.notifyDataSetChanged();
        activity.refreshAdapters();
        // With nothing chosen, the dialog stays open and a delayed message asks the user to choose
        // again.
        if (activity.chosenGroupUsers.size() == 0) {
            DelayedDialogHelper.showTitledMessageDelayed(
                    activity,
                    activity.getResources().getString(R.string.documentsendoc_alert_emty_group_user),
                    activity.getResources().getString(R.string.btn_close_reselect)
            );
        } else {
            activity.groupUserDialog.dismiss();
        }
    }
}
