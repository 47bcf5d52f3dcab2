/*
 * Submit handler for TaskApproveDialog. It reads the score typed in processEdit and checks it
 * against the dialog's minMark and maxMark. If it passes, it builds a TaskRating from the dialog's
 * current values and hands it to the RatingCallback.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.workpersonal.detail.RatingCallback;
import com.jalrolix.voffice.workpersonal.detail.TaskRating;

/**
 * Sends the approval: the score must be given and lie in the allowed range, else a message is
 * shown and the dialog stays open.
 */
class ApproveSubmitListener implements View.OnClickListener {
    final TaskApproveDialog owner;
    final Activity activity;
    final RatingCallback listener;

    ApproveSubmitListener(TaskApproveDialog owner, Activity activity, RatingCallback listener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed, so a score typed with spaces around it still parses.
        String point = owner.processEdit.getText().toString().trim();
        if (point.length() <= 0) {
            DialogUtils.showError(-100, activity.getResources().getString(R.string.task_persion_not_mark), activity);
            return;
        }
        try {
            int mark = Integer.parseInt(point);
            // Both bounds are inclusive: with minMark 0 and maxMark 10, 0 and 10 pass and 11
            // fails.
            if (mark < owner.minMark || mark > owner.maxMark) {
                DialogUtils.showError(-100, activity.getResources().getString(R.string.task_persion_error_mark_inport)
                        + " " + owner.minMark + " - " + owner.maxMark, activity);
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            DialogUtils.showError(-100, activity.getResources().getString(R.string.task_persion_error_mark_inport)
                    + " " + owner.minMark + " - " + owner.maxMark, activity);
            return;
        }
        TaskRating rating = new TaskRating();
        // Status and quality come from the dialog's fields, not from the typed text.
        rating.setCompletedStatus(String.valueOf(owner.statusValue));
        rating.setRatingQuality(String.valueOf(owner.markValue));
        // The trimmed text, not the parsed int, is sent, so "07" is stored as "07".
        rating.setRatingLevel(point);
        rating.setResultText(owner.resultEdit.getText().toString().trim());
        // The callback runs before the dialog is dismissed.
        listener.onRatingSet(rating);
        owner.dismissDialog();
    }
}
