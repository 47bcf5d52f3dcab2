/*
 * Validates and submits a task rating from the approval dialog. It checks the typed score against
 * the owner's allowed range and requires a score. It then copies the score, comment, status and
 * mark into the task model and broadcasts them with action "broadsact_rating" before closing the
 * dialog.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.workpersonal.detail.TaskRating;

class RatingSubmitListener implements View.OnClickListener {

    final Activity activity;
    final TaskApprovalDialog owner;

    RatingSubmitListener(TaskApprovalDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A score outside the allowed range stops the submit. A score that is not a number also
        // stops the submit.
        if (owner.processEditText.getText().toString().length() > 0) {
            try {
                // The untrimmed length is tested but the trimmed text is parsed, so a field of
                // only spaces parses an empty string, throws, and shows the range error.
                int mark = Integer.parseInt(owner.processEditText.getText().toString().trim());
                // Both bounds are inclusive: with ratioValue 0 and ratioMax 100, "100" passes
                // while "101" shows the error text followed by "0 - 100".
                if (mark < owner.ratioValue || mark > owner.ratioMax) {
                    DialogUtils.showError(-100,
                            activity.getResources().getString(R.string.task_persion_error_mark_inport) + " "
                                    + owner.ratioValue + " - " + owner.ratioMax,
                            activity);
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                DialogUtils.showError(-100,
                        activity.getResources().getString(R.string.task_persion_error_mark_inport) + " "
                                + owner.ratioValue + " - " + owner.ratioMax,
                        activity);
                return;
            }
        }
        // Only an empty score stops the submit here, so a score with an empty comment passes both
        // checks and is submitted with an empty comment.
        if (owner.processEditText.getText().toString().trim().length() > 0
                && owner.resultEditText.getText().toString().trim().length() > 0) {
            TaskRating taskRating = new TaskRating();
            taskRating.setCompletedStatus(String.valueOf(owner.statusReqValue));
            taskRating.setRatingQuality(String.valueOf(owner.markReqValue));
            taskRating.setRatingLevel(owner.processEditText.getText().toString().trim());
            taskRating.setResultText(owner.resultEditText.getText().toString().trim());
        } else if (owner.processEditText.getText().toString().trim().length() <= 0) {
            DialogUtils.showError(-100,
                    activity.getResources().getString(R.string.task_persion_not_mark),
                    activity);
            return;
        }

        String point = owner.processEditText.getText().toString().trim();

        // The task model gets the score as rating level, the comment as deadline, the status value
        // as from-date and the mark value as to-date, each as a string.
        owner.taskModel.setRatingLevel(point);
        owner.taskModel.setDeadline(owner.resultEditText.getText().toString().trim());
        owner.taskModel.setFromDate(owner.statusReqValue + "");
        owner.taskModel.setToDate(owner.markReqValue + "");



        // Receivers registered for this action get the task type, the score, the status, the
        // comment, the mark and the model's status under "itemclick".
        Intent intent = new Intent("broadsact_rating");
        intent.putExtra("Type", owner.taskModel.getType());
        intent.putExtra("point", point);
        intent.putExtra("completeStatus", owner.statusReqValue);
        intent.putExtra("comment", owner.resultEditText.getText().toString().trim());
        intent.putExtra("rate", owner.markReqValue);
        intent.putExtra("itemclick", owner.taskModel.getStatus());
        activity.sendBroadcast(intent);
        // The dialog closes only after the broadcast, so any failed check above returns early and
        // leaves it open.
        owner.dialog.dismiss();
    }
}
