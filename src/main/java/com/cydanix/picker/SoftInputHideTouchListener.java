package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class SoftInputHideTouchListener implements OnTouchListener {
   final MissionEditDialog fragment;

   SoftInputHideTouchListener(MissionEditDialog arg1) {
      super();
      this.fragment = arg1;
   }

   @Override
   public boolean onTouch(View arg3, MotionEvent arg4) {
      ((InputMethodManager)MissionEditDialog.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(arg3.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      return false;
   }
}
