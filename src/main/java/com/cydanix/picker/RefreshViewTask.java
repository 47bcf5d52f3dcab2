/*
 * Tells the shared adapter to redraw and stops the list's refresh animation; both are static
 * fields of UserPickerDialog2.
 */
package com.cydanix.picker;

/**
 * Redraws the user list and ends the pull-to-refresh after a failed page.
 */
class RefreshViewTask implements Runnable {
   final UserPickerDialog2 owner;

   RefreshViewTask(UserPickerDialog2 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      UserPickerDialog2.contactAdapter.notifyDataSetChanged();
      UserPickerDialog2.listView.onRefreshComplete();
   }
}
