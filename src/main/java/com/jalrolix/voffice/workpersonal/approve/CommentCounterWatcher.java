/*
 * Updates the hint under a comment field with how many of 2000 characters remain, rebuilding the
 * hint from a string resource as HTML on each text change.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

class CommentCounterWatcher implements TextWatcher {

    final Activity activity;
    final TaskCommentDialog owner;

    CommentCounterWatcher(TaskCommentDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The remaining count is 2000 minus the current length, so 150 typed characters show 1850
        // and an empty field shows the full 2000.
        if (s.length() > 0) {
            int Count = 2000 - s.length();
            // Html.fromHtml renders the markup in the formatted resource text before it is set on
            // the owner's hint view.
            owner.resultHintText.setText(Html.fromHtml(activity.getString(R.string.srt_task_result_update_task, Count)));
        } else {
            owner.resultHintText.setText(Html.fromHtml(activity.getString(R.string.srt_task_result_update_task, 2000)));
        }
    }
}
