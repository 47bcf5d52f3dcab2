/*
 * Runs a staff search for a StaffPickerDialog when Enter is pressed. It hides the keyboard if the
 * search box had focus and rejects whitespace-only text with a toast. Otherwise it stores the
 * trimmed keyword, resets paging and the shown list, and calls loadStaff.
 */
package com.cydanix.picker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class SearchKeyListener4 implements View.OnKeyListener {
    final StaffPickerDialog host;

    SearchKeyListener4(StaffPickerDialog dialog) {
        this.host = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down counts, so one Enter press, which sends both a down and an up event,
        // starts a single search.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (this.host.searchEdit.isFocused()) {
                this.host.searchEdit.clearFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Text of only spaces, such as "   ", gets the toast and no search. Fully empty text
            // is not caught here; it searches with an empty keyword.
            if (this.host.searchEdit.getText().toString().length() > 0 && this.host.searchEdit.getText().toString().trim().length() <= 0) {
                Toast.makeText(this.host.context, this.host.context.getString(R.string.no_search), Toast.LENGTH_LONG).show();
                return false;
            } else {
                this.host.keyword = this.host.searchEdit.getText().toString().trim();
                // Offset and list are reset before loadStaff, so the new keyword's results start
                // from an empty list.
                this.host.pageOffset = 0;
                this.host.staffList.clear();
                this.host.adapter.notifyDataSetChanged();
                this.host.isSearchMode = false;
                this.host.loadStaff();
            }
        }
        // Always returns false, so the key event is never consumed here.
        return false;
    }
}
