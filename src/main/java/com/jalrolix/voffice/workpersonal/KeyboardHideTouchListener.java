/*
 * On touches of the search area, asks the owning fragment to show the keyboard for searchEdit when
 * the anchor view fills most of the root view. On every touch it also re-enables touch focus on
 * the field.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideTouchListener
        implements android.view.View.OnTouchListener {

    final WorkSearchFragment owner;
    final View anchorView;

    KeyboardHideTouchListener(WorkSearchFragment owner, View view) {
        this.owner = owner;
        anchorView = view;
    }

    public boolean onTouch(View v, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            // This runs only on ACTION_DOWN. With a root of 2000 px and an anchor of 1700 px, the
            // ratio is 300 / 2000 = 0.15, below 0.2, so showKeyboard runs. An anchor of 1500 px
            // gives 0.25, and it does not run.
            double uncoveredHeight = anchorView.getRootView().getHeight() - anchorView.getHeight();
            Double.isNaN(uncoveredHeight);
            double rootHeight = anchorView.getRootView().getHeight();
            Double.isNaN(rootHeight);
            if (uncoveredHeight / rootHeight < 0.2D)
                owner.showKeyboard(owner.searchEdit);
        }
        owner.searchEdit.setFocusableInTouchMode(true);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
