/*
 * Pulling the list up resets paging to offset 0, takes the current search text and reloads through
 * the owner; pulling down does nothing.
 */
package com.cydanix.picker;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the user list up reloads it from the first page with the current search text.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
   final UserPickerDialog2 owner;

   RefreshListener(UserPickerDialog2 owner) {
      this.owner = owner;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase refreshView) {
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase refreshView) {
      owner.pageOffset = 0;
      owner.refreshing = true;
      // Reads the static search field of UserPickerDialog2, not a field of owner.
      owner.searchKeyword = UserPickerDialog2.searchEdit.getText().toString();
      owner.searchMode = false;
      owner.loadUsers();
   }
}
