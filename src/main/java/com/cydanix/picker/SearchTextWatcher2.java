/*
 * Reacts to each change in the static search field of UserPickerDialog2; typing only toggles the
 * clear icon, while emptying the field resets the owner's paging and reloads.
 */
package com.cydanix.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

/**
 * Shows the clear icon while there is search text; emptying the field reloads the unfiltered list.
 */
class SearchTextWatcher2 implements TextWatcher {
   final UserPickerDialog2 owner;

   SearchTextWatcher2(UserPickerDialog2 owner) {
      this.owner = owner;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads the field itself rather than s; any non-empty text keeps the list as it is.
      if (UserPickerDialog2.searchEdit.getText().toString().length() > 0) {
         UserPickerDialog2.clearSearchIcon.setVisibility(View.VISIBLE);
      } else {
         owner.searchKeyword = "";
         owner.pageOffset = 0;
         owner.searchMode = false;
         DialogUtils.hideKeyboard(owner.activity, true);
         // The shared list is emptied and redrawn before loadUsers runs, so old results are gone
         // while the reload is pending.
         UserPickerDialog2.contactList.getStaffs().clear();
         UserPickerDialog2.contactAdapter.notifyDataSetChanged();
         UserPickerDialog2.clearSearchIcon.setVisibility(View.GONE);
         owner.loadUsers();
      }
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}
