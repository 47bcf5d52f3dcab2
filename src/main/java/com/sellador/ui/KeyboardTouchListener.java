/*
 * Touch listener that, on finger-down, may ask the activity to show the soft keyboard for the
 * static search field. It returns false, so the touched view still handles the event its usual
 * way.
 */
package com.sellador.ui;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {
    final SignTabFragment config;
    final View anchorView;

    KeyboardTouchListener(final SignTabFragment config, final View anchorView) {
        this.config = config;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            final double heightDiff = (double)anchorView.getRootView().getHeight() - anchorView.getHeight();
            // This is the share of root height that the anchor does not cover: root 1000 and
            // anchor 900 give 0.1, which shows the keyboard, while anchor 600 gives 0.4, which
            // does not.
            final double heightRatio = (double)heightDiff / anchorView.getRootView().getHeight();
            if (heightRatio < 0.2) {
                SignTabFragment.activity.showKeyboard(SignTabFragment.searchEdit);
            }
        }
        SignTabFragment.searchEdit.setFocusableInTouchMode(true);
        return false;
    }
}
