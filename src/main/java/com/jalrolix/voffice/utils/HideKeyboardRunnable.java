/*
 * Hides the soft keyboard from the window of whichever view in the given activity has focus, and
 * does nothing when no view has focus.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

 final class HideKeyboardRunnable implements Runnable {
   final Activity activity;

   HideKeyboardRunnable(Activity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      View currentFocus = this.activity.getCurrentFocus();
      // HIDE_NOT_ALWAYS leaves on screen a keyboard that was opened with SHOW_FORCED.
      if (currentFocus != null) {
         ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

   }
}
