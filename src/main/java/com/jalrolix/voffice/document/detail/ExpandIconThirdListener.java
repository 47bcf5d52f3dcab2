/*
 * Sets arrowView from the boolean flag: ic_tru_black_06 when true and ic_cong_black_03 when false.
 * Unlike the other icon listeners, it does not check any list.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

class ExpandIconThirdListener implements com.andexert.expandablelayout.library.m {
   
   final DocumentDetailActivity activity;
   
   ExpandIconThirdListener(DocumentDetailActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void a(boolean isExpanded) {
      if (isExpanded) {
         this.activity.arrowView.setImageResource(R.drawable.ic_tru_black_06);
      } else {
         this.activity.arrowView.setImageResource(R.drawable.ic_cong_black_03);
      }
   }
}
