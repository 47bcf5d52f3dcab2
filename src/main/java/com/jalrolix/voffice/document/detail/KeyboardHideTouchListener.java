/*
 * On any touch, calls showKeyboardFor with the activity's groupUserInput. It returns false, so the
 * view still receives and handles the touch.
 */
package com.jalrolix.voffice.document.detail;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener implements View.OnTouchListener {
   
   final DocumentSendActivity activity;
   
   KeyboardHideTouchListener(DocumentSendActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      this.activity.showKeyboardFor(this.activity.groupUserInput);
      return false;
   }
}
