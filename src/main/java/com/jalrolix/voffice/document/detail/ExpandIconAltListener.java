package com.jalrolix.voffice.document.detail;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

/**
 * Sets iconOne from the boolean flag. It shows ic_tru_black_06 only when the flag is true and
 * commentItems is non-empty, and ic_cong_black_03 otherwise. An empty comment list therefore
 * always gets the second drawable.
 */
class ExpandIconAltListener implements com.andexert.expandablelayout.library.m {
   
   final DocumentDetailActivity activity;
   
   ExpandIconAltListener(DocumentDetailActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void a(boolean isExpanded) {
      if (isExpanded && this.activity.commentItems.size() > 0) {
         this.activity.iconOne.setImageResource(R.drawable.ic_tru_black_06);
         return;
      }
      this.activity.iconOne.setImageResource(R.drawable.ic_cong_black_03);
   }
}
