/*
 * Hides the soft keyboard through the activity on every touch of the attached view.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final CreateOrEditWorkActivity activity;

    HideKeyboardTouchListener(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
