package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.MotionEvent;
import android.view.View;

class KeyboardVisibilityTouchListener implements View.OnTouchListener {

    final UserSelectDialog owner;

    KeyboardVisibilityTouchListener(UserSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Share of the root height not covered by the touched view; e.g. root 2000 and view
            // 1800 give 0.1, which is below 0.2, so the keyboard is shown.
            double heightDiffRate = (double) (view.getRootView()
                    .getHeight() - view.getHeight())
                    / view.getRootView().getHeight();
            if (heightDiffRate < .2) {
                owner.showKeyboard(owner.searchEdit);
            }
        }
        owner.searchEdit.setFocusableInTouchMode(true);
        return false;
    }
}
