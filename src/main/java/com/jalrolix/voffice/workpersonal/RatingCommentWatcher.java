/*
 * Text watcher on the rating comment box; all work happens in onTextChanged, which updates the
 * counter label, the assignment, the stored draft and the save-template button together.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * Counts down the 2000 characters of the rating comment, keeps the trimmed text on the
 * assignment and the raw text as a draft (same key the dialog restores from), and shows "save as
 * template" only for a non-empty text that differs from the last saved one.
 */
class RatingCommentWatcher implements TextWatcher {
    final RatingWorkActivity activity;
    final TextView counter;
    final SignInfo assignment;

    RatingCommentWatcher(RatingWorkActivity activity, TextView counter, SignInfo assignment) {
        this.activity = activity;
        this.counter = counter;
        this.assignment = assignment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter is 2000 minus the current length, e.g. 150 typed characters show (1850); no
        // bound is applied, so past 2000 it goes negative.
        counter.setText(activity.getResources().getString(R.string.document_sign_label_note) + " (" + (2000 - s.length()) + ")");
        assignment.setComment(s.toString().trim());
        String prefix = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        // The draft key is prefix + task code + RATING_COMMENT, so each user keeps one draft per
        // task, saved on every change.
        VofficeUtils.saveString(activity, prefix + activity.taskItem.getCode() + "RATING_COMMENT", s.toString());
        // Whitespace-only text has a length above zero, so it shows the button unless its trimmed
        // form, the empty text, equals lastComment.
        if (activity.lastComment.equals(s.toString().trim()) || s.length() <= 0) {
            activity.saveCommentView.setVisibility(View.GONE);
        } else {
            activity.saveCommentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
