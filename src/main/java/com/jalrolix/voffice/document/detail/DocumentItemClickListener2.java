/*
 * On a row tap, has the activity load the staff of the tapped Recipient. Taps are ignored while a
 * department is already selected.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class DocumentItemClickListener2 implements AdapterView.OnItemClickListener {
   
   final DocumentDetailActivity activity;
   final List items;
   
   DocumentItemClickListener2(DocumentDetailActivity activity, List items) {
      this.activity = activity;
      this.items = items;
   }
   
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Taps are also ignored while DocumentDetailDialogs.detailDialog is on screen. A null dialog
      // counts as not showing.
      if (!(DocumentDetailDialogs.detailDialog != null && DocumentDetailDialogs.detailDialog.isShowing())) {
         if (activity.departmentSelected) {
            return;
         }
         // The cast requires items to hold Recipient objects in the same order as the rows.
         Recipient r = (Recipient) this.items.get(position);
         this.activity.loadDepartmentStaff(r);
      }
   }
}
