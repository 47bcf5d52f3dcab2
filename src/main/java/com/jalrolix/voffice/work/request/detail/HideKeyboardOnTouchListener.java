/*
 * Touch listener that, on a finger-down outside a focused text field, clears the field's focus and
 * hides the soft keyboard.
 */
package com.jalrolix.voffice.work.request.detail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrolix.voffice.utils.VofficeUtils;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final NewRequestActivity activity;
    final EditText text;

    HideKeyboardOnTouchListener(NewRequestActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public boolean onTouch(View v, MotionEvent evt) {
        // Only the initial press starts the check, so moves and releases within the same gesture
        // are ignored.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            if (text.isFocused() && VofficeUtils.isTouchOutsideView(text, evt)) {
                text.clearFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
