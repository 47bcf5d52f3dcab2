/*
 * Touch listener on the tab screen that hides the keyboard tied to the owner's search field.
 */
package com.prilaria.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch on the tab screen outside the search box closes the keyboard.
 */
class OnPullUpListener implements View.OnTouchListener {
    final DocumentTabsFragment owner;

    OnPullUpListener(DocumentTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) owner.hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so scrolling and clicks still work.
        return false;
    }
}
