/*
 * Keeps the approve dialog's counter label in step with the comment box. On each edit it
 * re-renders the label as HTML, showing how many of 2000 characters are left, in the approve or
 * reject wording chosen by the dialog's type.
 */
package com.jalrolix.voffice.work;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

class ApproveCommentWatcher implements TextWatcher {
	final ApproveDialog owner;

	ApproveCommentWatcher(ApproveDialog dialog) {
		owner = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: 150 typed characters leave 2000 - 150 = 1850.
		int numberOfCharRemaining = 2000 - s.length();

		if (owner.type == ApproveDialog.TYPE_APPROVE) {
			owner.commentView.setText(Html
					.fromHtml(owner.activity.getString(R.string.y_kien_chidao_comment,
							numberOfCharRemaining)));
		} else {
			owner.commentView.setText(Html
					.fromHtml(owner.activity.getString(R.string.task_persion_reject_comment,
							numberOfCharRemaining)));
		}
	}
}
