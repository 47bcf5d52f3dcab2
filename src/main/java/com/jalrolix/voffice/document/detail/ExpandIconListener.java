/*
 * Sets iconTwo from the boolean flag. It shows ic_tru_black_06 only when the flag is true and
 * opinionList has entries, and ic_cong_black_03 otherwise, including for any empty list.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class ExpandIconListener implements com.andexert.expandablelayout.library.m {
   
   final DocumentDetailActivity activity;
   
   ExpandIconListener(DocumentDetailActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void a(boolean isExpanded) {
      if (isExpanded && this.activity.opinionList.size() > 0) {
         this.activity.iconTwo.setImageResource(R.drawable.ic_tru_black_06);
         return;
      }
      this.activity.iconTwo.setImageResource(R.drawable.ic_cong_black_03);
   }
}
