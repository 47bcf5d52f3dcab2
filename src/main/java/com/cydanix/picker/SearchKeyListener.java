/*
 * Key listener on UserPickerDialog's search field that starts a fresh search when Enter is
 * pressed. It reads and resets the static list, adapter and search box, and the owner's paging
 * fields, before calling loadStaffList().
 */
package com.cydanix.picker;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class SearchKeyListener implements View.OnKeyListener {
    final UserPickerDialog owner;

    SearchKeyListener(UserPickerDialog userPickerDialog) {
        super();
        this.owner = userPickerDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one Enter press triggers one search.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Enter starts a new search from the first page
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Focus is cleared and the keyboard hidden only if the box still has focus.
            if (UserPickerDialog.searchEdit.isFocused()) {
                UserPickerDialog.searchEdit.clearFocus();
                ((InputMethodManager) v.getContext().getSystemService("input_method"))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // True for empty text or text with any non-space character; false only for
            // whitespace-only input such as "   ", which gets the no_search toast instead. Empty
            // input searches with an empty keyword.
            if (UserPickerDialog.searchEdit.getText().toString().length() <= 0
                    || UserPickerDialog.searchEdit.getText().toString().trim().length() > 0) {
                this.owner.searchText = UserPickerDialog.searchEdit.getText().toString().trim();
                this.owner.loadedCount = 0;
                // Old rows are cleared and the adapter notified before loading, so page one
                // replaces them.
                UserPickerDialog.userList.getStaffs().clear();
                UserPickerDialog.userAdapter.notifyDataSetChanged();
                this.owner.searchingFlag = Boolean.valueOf(false);
                this.owner.loadStaffList();
            } else {
                Toast.makeText(UserPickerDialog.context, UserPickerDialog.context.getString(R.string.no_search), Toast.LENGTH_LONG).show();
            }
        }
        // Returning false leaves every key event unconsumed, so the field still gets its default
        // handling.
        return false;
    }
}
