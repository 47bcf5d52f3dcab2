/*
 * On any touch, calls showKeyboardFor with the activity's groupInput and returns false. The touch
 * is not consumed, so the view still handles it normally.
 */
package com.jalrolix.voffice.document.detail;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener2 implements View.OnTouchListener {
   
   final DocumentSendActivity activity;
   
   HideKeyboardTouchListener2(DocumentSendActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      this.activity.showKeyboardFor(this.activity.groupInput);
      return false;
   }
}
