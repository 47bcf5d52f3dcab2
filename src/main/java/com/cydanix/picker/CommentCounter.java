/*
 * Updates a static counter view on each text change; the before and after hooks do nothing.
 */
package com.cydanix.picker;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the comment's length as " (n)" next to the flash-sign comment field.
 */
class CommentCounter implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Counts the whole text, not just the change: "hello" gives " (5)".
		// SignSelectDialogs.countView must be set before typing starts.
		SignSelectDialogs.countView.setText(" (" + s.length() + ")");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
