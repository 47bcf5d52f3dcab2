/*
 * Scrolls the ScrollView with id sv fully to the bottom. The activity is reached through the
 * SendTouchListener that created this runnable.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ScrollView;

import com.jalrolix.voffice.flc.R;

class ScrollDownRunnable implements Runnable {
   
   final SendTouchListener owner;
   
   ScrollDownRunnable(SendTouchListener owner) {
      this.owner = owner;
   }
   
   @Override
   public void run() {
      ScrollView sv = (ScrollView) this.owner.activity.findViewById(R.id.sv);
      // 130 is View.FOCUS_DOWN
      sv.fullScroll(130);
   } 
}
