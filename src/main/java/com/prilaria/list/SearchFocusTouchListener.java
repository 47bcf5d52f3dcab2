/*
 * On touch-down in the search area, calls toggleKeyboard(false) depending on how much of the root
 * height the anchor takes, then makes the owner's search field focusable in touch mode.
 */
package com.prilaria.list;

import android.view.MotionEvent;
import android.view.View;

class SearchFocusTouchListener implements View.OnTouchListener {
    private final DocumentTabsFragment owner;
    private final View anchor;

    SearchFocusTouchListener(final DocumentTabsFragment owner, final View anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public boolean onTouch(final View searchLayout, final MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Share of the root view height not taken by the anchor view
            final double rate = (double) (anchor
                    .getRootView().getHeight() - anchor
                    .getHeight())
                    / (double) anchor.getRootView().getHeight();
            // A 2000px root with an 1800px anchor gives 0.1, below 0.2, so the keyboard toggle
            // runs; with a 1200px anchor the rate is 0.4 and it does not run.
            if (rate < 0.2) {
                DocumentTabsFragment.toggleKeyboard(owner.hostActivity, false);
            }
            owner.searchEdit.setFocusableInTouchMode(true);
            owner.searchEdit.setFocusable(true);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
