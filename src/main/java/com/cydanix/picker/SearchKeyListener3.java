/*
 * Enter-key handler for the UserPickerDialog2 search box. It hides the keyboard, rejects input
 * made only of whitespace, then resets paging and the contact list and reloads users for the
 * trimmed keyword.
 */
package com.cydanix.picker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class SearchKeyListener3 implements View.OnKeyListener {

	final UserPickerDialog2 owner;

	SearchKeyListener3(UserPickerDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events are handled, so one Enter press runs the search once instead of
		// again on key-up.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			if (UserPickerDialog2.searchEdit.isFocused()) {
				UserPickerDialog2.searchEdit.clearFocus();
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

			// Text such as "   " is rejected with a toast, while an empty box passes and searches
			// with an empty keyword.
			if (UserPickerDialog2.searchEdit.getText().toString().length() > 0 && UserPickerDialog2.searchEdit.getText().toString().trim().length() <= 0) {
				Toast.makeText(UserPickerDialog2.appContext, UserPickerDialog2.appContext.getString(R.string.no_search), Toast.LENGTH_LONG).show();
				return false;
			}

			// The offset is reset to 0 and the list is cleared before loadUsers, so results
			// replace the old page instead of being appended.
			owner.searchKeyword = UserPickerDialog2.searchEdit.getText().toString().trim();
			owner.pageOffset = 0;
			UserPickerDialog2.contactList.getStaffs().clear();
			UserPickerDialog2.contactAdapter.notifyDataSetChanged();
			owner.searchMode = false;
			owner.loadUsers();
		}

		// False is returned in every case, so the key event still reaches the EditText.
		return false;
	}
}
