/*
 * Confirm handler of the approve or reject dialog, binding one WorkAssignInfo, the dialog's text
 * box and the dialog itself.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Applies the chosen state (approve or reject) and its comment to the assignment; they are sent
 * with the card when it is signed.
 */
class RejectDialogClickListener implements View.OnClickListener {
    final CardAssignActivity activity;
    final WorkAssignInfo task;
    final EditText editContent;
    final Dialog dialog;

    RejectDialogClickListener(CardAssignActivity activity, WorkAssignInfo task, EditText editContent, Dialog dialog) {
        this.activity = activity;
        this.task = task;
        this.editContent = editContent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // isApprove is read from the activity at click time, so whichever choice it holds then is
        // the one stored.
        task.setApproved(activity.isApprove);
        task.setApprovalComment(editContent.getText().toString().trim());
        dialog.dismiss();
        // The adapter is told to redraw, so the row shows its new state.
        activity.taskAdapter.notifyDataSetChanged();
    }
}
