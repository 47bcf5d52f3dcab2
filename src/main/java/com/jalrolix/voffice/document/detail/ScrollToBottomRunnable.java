/*
 * Finds the ScrollView with id sv in the host's activity and calls fullScroll on it with 130.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ScrollView;

import com.jalrolix.voffice.flc.R;

class ScrollToBottomRunnable implements Runnable {
    final FocusDelayListener host;

    ScrollToBottomRunnable(FocusDelayListener host) {
        this.host = host;
    }

    public void run() {
        ((ScrollView) this.host.activity.findViewById(R.id.sv)).fullScroll(130);
    }
}
