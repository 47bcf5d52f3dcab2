/*
 * On each finger-down, compares the height of a given view with its root view and calls
 * ContactListFragment.toggleKeyboard with false when the difference is small.
 */
package com.jalrolix.voffice.contact;

import android.view.MotionEvent;
import android.view.View;

class KeyboardDismissTouchListener implements View.OnTouchListener {

    final ContactListFragment owner;
    final View view;


    KeyboardDismissTouchListener(ContactListFragment owner, View view){
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The int height difference is widened to double, so the ratio keeps its fraction. For
            // example, a root of 2000 px and a view of 1800 px give 200 / 2000 = 0.1.
            double heightDiff = view.getRootView().getHeight() - view.getHeight();
            double ratio = heightDiff / view.getRootView().getHeight();

            // the soft keyboard is considered hidden when it covers less than 20% of the root view
            if (ratio < 0.2) {
                ContactListFragment.toggleKeyboard(owner.activity, false);
            }
        }

        // Never consumes the touch.
        return false;
    }
}
