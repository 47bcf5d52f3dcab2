/*
 * Removes the row at the stored position from the adapter's items. It then asks the activity to
 * refresh its adapters so the change shows.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {
   
   final SendListAdapter owner;
   final int position;
   
   RemoveItemListener(SendListAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
   }
   
   @Override
   public void onClick(View v) {
      this.owner.items.remove(this.position);
      this.owner.activity.refreshAdapters();
   }
}
