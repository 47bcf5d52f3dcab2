/*
 * Any touch on the attached view opens the keyboard for noteEdit. On finger-up it posts a
 * ScrollDownRunnable 200 ms later, and returning false lets the view handle the event as well.
 */
package com.jalrolix.voffice.document.detail;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class SendTouchListener implements View.OnTouchListener {
    final DocumentSendActivity activity;

    SendTouchListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.showKeyboardFor(activity.noteEdit);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            new Handler().postDelayed(new ScrollDownRunnable(this), 200);
        }
        return false;
    }
}
