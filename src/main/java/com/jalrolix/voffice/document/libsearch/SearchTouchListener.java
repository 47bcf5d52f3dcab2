/*
 * On touch-down, shows the keyboard for the search field unless it already appears open. Every
 * touch makes the field focusable and is left unconsumed.
 */
package com.jalrolix.voffice.document.libsearch;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchFragment fragment;

    SearchTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            double heightDiff = v.getRootView().getHeight() - v.getHeight();
            double percentage = (heightDiff / v.getRootView().getHeight());
            // The ratio measures how much shorter the view is than its root: root 2000 px and view
            // 1500 px give 0.25, so no keyboard request.
            if (percentage < 0.2) {
                fragment.showKeyboard(fragment.searchEdit);
            }

        }

        fragment.searchEdit.setFocusableInTouchMode(true);
        return false;
    }
}
