/*
 * Registered on the dialog as a touch listener: every touch event, not only a tap, asks the input
 * method manager to hide the keyboard for the search box's window.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard when the group user dialog is touched outside its search box.
 */
class GroupUserDialogTouchListener implements View.OnTouchListener {
    final DocumentSendActivity activity;

    GroupUserDialogTouchListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.groupUserSearch.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
