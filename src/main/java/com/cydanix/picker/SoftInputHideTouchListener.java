/*
 * Hides the soft keyboard from the touched view's window on every touch, through the static
 * MissionEditDialog.hostActivity instead of the stored owner.
 */
package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class SoftInputHideTouchListener implements OnTouchListener {
   final MissionEditDialog owner;

   SoftInputHideTouchListener(MissionEditDialog dialog) {
      super();
      this.owner = dialog;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      ((InputMethodManager)MissionEditDialog.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      // Returns false so the touch still reaches the view's own handling.
      return false;
   }
}
