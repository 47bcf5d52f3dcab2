/*
 * Starts a user search in UserPickerDialog from a key event. It drops focus and the soft keyboard,
 * then reloads only when the trimmed text differs from the last keyword.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {
    final UserPickerDialog owner;

    SearchKeyListener(UserPickerDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only events with action 0 and key code 66 do anything. consumed is never set, so onKey
        // returns false and the view's normal key handling still runs.
        if (event.getAction() != 0) {
        } else if (keyCode != 66) {
        } else {
            if (owner.searchEdit.isFocused()) {
                owner.searchEdit.clearFocus();
                ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Comparing trimmed text avoids a reload when only spaces changed, for example "ann "
            // after "ann".
            if (!owner.keyword.equals(owner.searchEdit.getText().toString().trim())) {
                owner.keyword = owner.searchEdit.getText().toString().trim();
                owner.selectedUsers.clear();
                owner.adapter.notifyDataSetChanged();
                owner.loadUsers();
            }
        }

        return consumed;
    }
}
