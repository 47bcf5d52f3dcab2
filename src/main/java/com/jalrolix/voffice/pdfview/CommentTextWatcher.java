/*
 * Watches the comment box as the user types. It shows how many of 2000 characters remain and
 * stores the current text as a draft for each user and sender. It shows the save-comment control
 * only when the text differs from the saved comment.
 */
package com.jalrolix.voffice.pdfview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class CommentTextWatcher implements TextWatcher {
	final PdfViewerFragment fragment;

	CommentTextWatcher(PdfViewerFragment f) {
		fragment = f;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Remaining characters: for example, 1950 typed characters display as " (50)".
		int limitFactor = 2000 - s.length();
		fragment.charCountText.setText(" (" + limitFactor + ")");
		// Every keystroke saves the draft under the userId or vof2UserId, plus the sender id, plus
		// "COMMENT".
		if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
			VofficeUtils.saveString(fragment.viewActivity, "" + GlobalInfo.userId
					+ PdfViewerFragment.documentInfo.getSenderId() + "COMMENT", s.toString());
		else
			VofficeUtils.saveString(fragment.viewActivity, "" + GlobalInfo.vof2UserId
					+ PdfViewerFragment.documentInfo.getSenderId() + "COMMENT", s.toString());
		// The save control is hidden when the box is empty or when the text, once trimmed, equals
		// savedComment.
		if (fragment.savedComment.equals(s.toString().trim())
				|| s.toString().length() <= 0)
			fragment.saveCommentView.setVisibility(View.GONE);
		else
			fragment.saveCommentView.setVisibility(View.VISIBLE);
	}
}
