/*
 * Hides the soft keyboard through CreateConclusionActivity whenever the view this is attached to
 * is touched.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final CreateConclusionActivity activity;

    HideKeyboardTouchListener(CreateConclusionActivity createConclusionActivity) {
        this.activity = createConclusionActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false lets the touched view still handle the event normally after the keyboard
        // is hidden.
        return false;
    }
}
