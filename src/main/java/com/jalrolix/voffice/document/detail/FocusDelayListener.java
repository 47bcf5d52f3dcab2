/*
 * When the watched view gains focus, posts a ScrollToBottomRunnable to run after 200 ms. Losing
 * focus does nothing.
 */
package com.jalrolix.voffice.document.detail;

import android.os.Handler;
import android.view.View;

class FocusDelayListener implements android.view.View.OnFocusChangeListener {
    final DocumentSendActivity activity;
    FocusDelayListener(DocumentSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The Handler binds to the calling thread's looper, which for focus callbacks is the
            // UI thread, so the runnable runs there.
            new Handler().postDelayed(new ScrollToBottomRunnable(this), 200);
        }
    }
}
