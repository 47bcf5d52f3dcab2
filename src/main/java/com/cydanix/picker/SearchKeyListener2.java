/*
 * Runs a staff search from the owner's search box when Enter is pressed: it hides the keyboard,
 * resets paging and the shown list, then calls loadStaffList.
 */
package com.cydanix.picker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

/**
 * On Enter, searches the staff list from the first page with the trimmed text; text made only of
 * spaces is refused with a toast.
 */
class SearchKeyListener2 implements View.OnKeyListener {
    final StaffPickerDialog2 owner;

    SearchKeyListener2(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-down of Enter acts, so the matching key-up does not start a second search.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER)
            return false;
        if (owner.searchEdit.isFocused()) {
            owner.searchEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        String text = owner.searchEdit.getText().toString();
        // Empty text passes this check and reloads the unfiltered list; text of spaces only is
        // refused, and the list is left as it is.
        if (text.length() > 0 && text.trim().length() <= 0) {
            Toast.makeText(owner.context, owner.context.getString(R.string.no_search), Toast.LENGTH_LONG).show();
            return false;
        }
        owner.searchKeyword = text.trim();
        // Paging and the list are reset before loadStaffList, so results start again from the
        // first page.
        owner.loadedCount = 0;
        owner.staffItems.clear();
        owner.adapter.notifyDataSetChanged();
        owner.searchActive = false;
        owner.loadStaffList();
        // Always returns false, so the key event still reaches the view.
        return false;
    }
}
