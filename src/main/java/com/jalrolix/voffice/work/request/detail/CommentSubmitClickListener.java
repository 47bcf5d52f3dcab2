/*
 * Handles the comment dialog's submit button. Non-blank text is trimmed and passed to the
 * BaseDialogController; otherwise an error message is shown and the input is cleared.
 */
package com.jalrolix.voffice.work.request.detail;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;

class CommentSubmitClickListener implements View.OnClickListener {
    final UpdateCommentDialog updateDialog;
    final BaseDialogController callback;
    final Activity activity;

    CommentSubmitClickListener(UpdateCommentDialog updateDialog, BaseDialogController callback, Activity activity) {
        this.updateDialog = updateDialog;
        this.callback = callback;
        this.activity = activity;
    }

    public void onClick(View v) {
        if (updateDialog.commentInput.getText().toString().trim().length() > 0) {
            callback.submitComment(updateDialog.commentInput.getText().toString().trim());
        } else if (updateDialog.commentInput.getText().toString().trim().length() <= 0) {
            DialogUtils.showError(-100, activity.getResources(
            ).getString(R.string.request_commant_not_input), activity);
            updateDialog.commentInput.setText("");
        }
    }
}
