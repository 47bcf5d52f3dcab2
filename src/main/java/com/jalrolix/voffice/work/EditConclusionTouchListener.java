/*
 * Hides the soft keyboard for the touched view's window on every touch event of
 * EditConclusionActivity. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
 * Returning false lets the view handle the touch as usual.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditConclusionTouchListener implements View.OnTouchListener {

    final EditConclusionActivity activity;

    EditConclusionTouchListener(EditConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
