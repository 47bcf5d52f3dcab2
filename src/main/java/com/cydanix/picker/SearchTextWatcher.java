/*
 * Watches the StaffPickerDialog2 search field. The clear icon shows while the field has text, and
 * emptying the field resets the search and reloads. Only onTextChanged acts.
 */
package com.cydanix.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class SearchTextWatcher implements TextWatcher {

    final StaffPickerDialog2 owner;

    SearchTextWatcher(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.searchEdit.getText().toString().length() > 0) {
            owner.clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            // Search text cleared: reset paging and reload the full list
            owner.searchKeyword = "";
            owner.loadedCount = 0;
            DialogUtils.hideKeyboard(owner.activity, true);
            // The items are cleared and the adapter refreshed before loadStaffList, so the
            // unfiltered list is built from empty at offset zero. Typing text starts no load here;
            // only clearing the field does.
            owner.staffItems.clear();
            owner.adapter.notifyDataSetChanged();
            owner.clearSearchIcon.setVisibility(View.GONE);
            owner.loadStaffList();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
