/*
 * Text watcher on the approval comment field; only onTextChanged acts, rewriting the counter label
 * on each edit.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

/**
 * Counts down how many characters of the 2000 are left for the approval comment.
 */
class ApproveCommentWatcher implements TextWatcher {
    final TaskApproveDialog owner;
    final Activity activity;

    ApproveCommentWatcher(TaskApproveDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count is 2000 minus s.length(), so 150 typed characters show 1850. The resource text
        // goes through Html.fromHtml, so markup in it styles the label.
        owner.commentText.setText(Html.fromHtml(activity.getString(R.string.task_persion_approve_comment,
                String.valueOf(2000 - s.length()))));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
