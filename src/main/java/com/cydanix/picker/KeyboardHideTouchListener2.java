package com.cydanix.picker;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideTouchListener2 implements OnTouchListener {
   final MissionEditDialog fragment;

   KeyboardHideTouchListener2(MissionEditDialog arg1) {
      super();
      this.fragment = arg1;
   }

   @Override
   public boolean onTouch(View arg10, MotionEvent arg11) {
      ((InputMethodManager)MissionEditDialog.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(arg10.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      return false;
   }
}
