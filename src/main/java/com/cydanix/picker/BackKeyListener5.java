package com.cydanix.picker;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class BackKeyListener5 implements OnKeyListener {

   @Override
   public boolean onKey(DialogInterface arg2, int arg3, KeyEvent arg4) {
      // Returning true consumes every key, so other keys do nothing.
      if(arg3 == KeyEvent.KEYCODE_BACK) {
         AboutAppDialog.dismiss();
      }

      return true;
   }
}
