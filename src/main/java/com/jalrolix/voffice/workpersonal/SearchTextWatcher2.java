/*
 * Watches the picker's search box. Any text shows the clear icon, and when the box becomes empty
 * after a search, it resets the keyword and results and reloads the unfiltered list.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher {
    final UserPickerDialog owner;

    SearchTextWatcher2(UserPickerDialog dlg) {
        owner = dlg;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String query = owner.searchEdit.getText().toString();
        if (query.length() != 0) {
            owner.clearSearchIcon.setVisibility(View.VISIBLE);
            return;
        }

        owner.clearSearchIcon.setVisibility(View.GONE);
        // An empty keyword means the list isn't filtered yet, so it returns without reloading.
        if (owner.keyword.length() == 0) {
            return;
        }

        owner.keyword = "";
        if (owner.selectedUsers.size() > 0) {
            owner.emptyView.setVisibility(View.GONE);
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
        }

        // Results are cleared and the adapter notified before loadUsers, so no filtered rows
        // remain on screen while loading.
        owner.selectedUsers.clear();
        owner.searching = false;
        owner.adapter.notifyDataSetChanged();
        owner.emptyView.setVisibility(View.GONE);
        owner.loadUsers();
    }
}
