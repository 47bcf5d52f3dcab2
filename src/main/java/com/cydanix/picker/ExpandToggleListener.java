package com.cydanix.picker;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.document.detail.DocumentDetailData;
import com.jalrolix.voffice.flc.R;

class ExpandToggleListener implements m {
   final ExpandableGroupHolder holder;
   final DocumentDetailData data;

   ExpandToggleListener(ExpandableGroupHolder arg1, DocumentDetailData arg2) {
      super();
      this.holder = arg1;
      this.data = arg2;
   }

   @Override
   public void a(boolean arg3) {
      if(this.data.getPersonalItems().size() > 0) {
         ImageView icon = this.holder.icon;
         if(arg3) {
            icon.setImageResource(R.drawable.ic_tru_black_06);
         }
         else {
            icon.setImageResource(R.drawable.ic_cong_black_03);
         }
      }
   }
}
