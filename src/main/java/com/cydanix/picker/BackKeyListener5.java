package com.cydanix.picker;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

final class BackKeyListener5 implements OnKeyListener {

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Returning true consumes every key, so other keys do nothing.
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         AboutAppDialog.dismiss();
      }

      return true;
   }
}
