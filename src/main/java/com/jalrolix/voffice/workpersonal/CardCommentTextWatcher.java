/*
 * Keeps a CardAssignActivity in step with its comment field on every change. It updates a
 * remaining-characters label, copies the trimmed text into selectedFile, saves the raw text as a
 * draft, and shows or hides saveCommentText.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

// Track comment changes
class CardCommentTextWatcher implements TextWatcher {
    final CardAssignActivity activity;
    final TextView counter;

    CardCommentTextWatcher(CardAssignActivity owner, TextView view) {
        activity = owner;
        counter = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The number shown is 2000 minus the current length. For example, 15 characters gives
        // "(1985)".
        counter.setText(activity.getResources().getString(R.string.document_sign_label_note) + " (" + (2000 - s.length()) + ")");
        // The comment stored on selectedFile is trimmed, but the draft saved below keeps its
        // leading and trailing spaces.
        activity.selectedFile.setComment(s.toString().trim());

        // The draft key prefix is the userId when one is set, and vof2UserId otherwise, followed
        // by the task id and "CARD_COMMENT".
        if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0) {
            VofficeUtils.saveString(activity, GlobalInfo.vof2UserId + activity.taskItem.getCode() + "CARD_COMMENT", s.toString());
        } else {
            VofficeUtils.saveString(activity, GlobalInfo.userId + activity.taskItem.getCode() + "CARD_COMMENT", s.toString());
        }

        // The save control is hidden when the trimmed text equals commentContent or the field is
        // empty, and shown otherwise. For example, commentContent "ok" with input "ok " hides it.
        if (activity.commentContent.equals(s.toString().trim()) || s.toString().length() <= 0) {
            activity.saveCommentText.setVisibility(View.GONE);
        } else {
            activity.saveCommentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
