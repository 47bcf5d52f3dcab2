/*
 * On submit, stores the trimmed comment from the owner's result field in its taskCode. It then
 * asks the owner to send the task status, or shows an error when the comment is empty.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;

class ResultSubmitListener implements View.OnClickListener {

    final Activity activity;
    final TaskCommentDialog owner;

    ResultSubmitListener(TaskCommentDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        owner.taskCode = owner.resultEditText.getText().toString().trim();
        // Whitespace-only input trims to empty, so it gets the error instead of a send.
        if (owner.taskCode.length() > 0) {
            owner.sendTaskStatus();
        } else if (owner.resultEditText.getText().toString().trim().length() <= 0) {
            DialogUtils.showError(-100, activity.getResources().getString(R.string.receive_status_not_result), activity);
        }
    }
}
