/*
 * Swaps the group holder's icon between two drawables when a(boolean) reports a state: the first
 * drawable for true, the second for false. Nothing changes when the document data has no personal
 * items, so the icon keeps its previous image.
 */
package com.cydanix.picker;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.document.detail.DocumentDetailData;
import com.jalrolix.voffice.flc.R;

class ExpandToggleListener implements m {
   final ExpandableGroupHolder holder;
   final DocumentDetailData data;

   ExpandToggleListener(ExpandableGroupHolder holder, DocumentDetailData data) {
      super();
      this.holder = holder;
      this.data = data;
   }

   @Override
   public void a(boolean expanded) {
      if(this.data.getPersonalItems().size() > 0) {
         ImageView icon = this.holder.icon;
         if(expanded) {
            icon.setImageResource(R.drawable.ic_tru_black_06);
         }
         else {
            icon.setImageResource(R.drawable.ic_cong_black_03);
         }
      }
   }
}
