/*
 * Hides the soft keyboard on every touch of the view it is attached to, through the input method
 * service of the owning fragment's activity.
 */
package com.jalrolix.voffice.contact;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PanelHideSoftInputListener implements View.OnTouchListener {

    final ContactListFragment owner;

    PanelHideSoftInputListener(ContactListFragment owner){
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Not consuming the event lets the view process the touch as usual.
        return false;
    }
}
