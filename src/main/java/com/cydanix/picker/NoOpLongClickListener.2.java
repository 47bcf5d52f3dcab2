package com.cydanix.picker;

import android.view.View;
import android.view.View.OnLongClickListener;

final class NoOpLongClickListener implements OnLongClickListener {

   @Override
   public boolean onLongClick(View arg0) {
      // Returns false so the long press is not consumed.
      return false;
   }
}
