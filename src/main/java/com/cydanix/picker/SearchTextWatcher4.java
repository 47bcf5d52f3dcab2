/*
 * Reacts to edits of UserPickerDialog's search box. With text present, it only shows the clear
 * icon and starts no load. Once the box is emptied, it resets the search text and loaded count,
 * hides the keyboard, and empties the shared staff list. It then sets the check-all icon's
 * visibility and reloads the list.
 */
package com.cydanix.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class SearchTextWatcher4 implements TextWatcher {
   final UserPickerDialog owner;

   SearchTextWatcher4(UserPickerDialog picker) {
      super();
      this.owner = picker;
   }

   @Override
   public void afterTextChanged(Editable s) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      if(UserPickerDialog.searchEdit.getText().toString().length() > 0) {
         UserPickerDialog.clearSearchIcon.setVisibility(View.VISIBLE);
         return;
      }

      this.owner.searchText = "";
      this.owner.loadedCount = 0;
      DialogUtils.hideKeyboard(this.owner.activity, Boolean.valueOf(true));
      // The shared list is emptied and the adapter notified, so old results vanish before
      // loadStaffList refills it.
      UserPickerDialog.userList.getStaffs().clear();
      UserPickerDialog.userAdapter.notifyDataSetChanged();
      UserPickerDialog.clearSearchIcon.setVisibility(View.GONE);
      if(UserPickerDialog.showCheckAll && this.owner.mode != 2 && !this.owner.selectOnly) {
         UserPickerDialog.checkAllIcon.setVisibility(View.VISIBLE);
      }
      else {
         UserPickerDialog.checkAllIcon.setVisibility(View.GONE);
      }

      this.owner.loadStaffList();
   }
}
