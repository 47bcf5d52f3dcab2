/*
 * Runs a new contact search when Enter is pressed in the search box with non-blank text. The
 * keyword is stored trimmed, paging restarts at offset zero, and the list is emptied. Selection
 * mode is ended before searchEmployees is called, then the keyboard is hidden.
 */
package com.jalrolix.voffice.contact;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {

    final ContactListFragment owner;

    SearchKeyListener(ContactListFragment owner){
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events count, so one press runs one search.
        if (event.getAction() != KeyEvent.ACTION_DOWN){
            return false;
        }

        if (((keyCode == KeyEvent.KEYCODE_ENTER))) {
            if (!owner.searchEdit.getText().toString().trim().equals("")) {

                owner.searchKeyword = owner.searchEdit.getText().toString().trim();
                owner.offset = 0;
                owner.contacts.getStaffs().clear();
                owner.adapter.notifyDataSetChanged();

                if (owner.adapter.selectionMode)
                    owner.exitMultiSelect();

                owner.searchEmployees();

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }

        }
        // Always returns false, so the key also reaches the view's default handling.
        return false;
    }
}
