/*
 * Hides the soft keyboard from the touched view's window on every touch, using the static
 * MissionEditDialog.hostActivity rather than the stored owner.
 */
package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideTouchListener2 implements OnTouchListener {
   final MissionEditDialog owner;

   KeyboardHideTouchListener2(MissionEditDialog dialog) {
      super();
      this.owner = dialog;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      ((InputMethodManager)MissionEditDialog.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      // Returning false lets the touch continue to the view's own handling.
      return false;
   }
}
