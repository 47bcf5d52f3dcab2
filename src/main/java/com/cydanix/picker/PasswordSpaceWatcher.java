/*
 * Removes every space from an edited field's text after each change and puts the cursor back at
 * the end.
 */
package com.cydanix.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps spaces out of a password field (they are not among the allowed characters), leaving the
 * cursor at the end.
 */
public class PasswordSpaceWatcher implements TextWatcher {
	final EditText field;

	public PasswordSpaceWatcher(EditText field) {
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// Text without spaces is left untouched, which also ends the second call that setText
		// causes when this watcher is attached to the same field.
		if (text.contains(" ")) {
			field.setText(text.replace(" ", ""));
			// setText resets the cursor, so it is moved to the end; typing "ab c" leaves "abc"
			// with the cursor at 3.
			field.setSelection(field.getText().length());
		}
	}
}
