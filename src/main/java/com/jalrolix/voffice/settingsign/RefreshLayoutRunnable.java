/*
 * Forces a fresh draw and layout pass of the activity's parent layout and scroll view; switchTab
 * posts it 100 ms after changing tabs.
 */
package com.jalrolix.voffice.settingsign;

class RefreshLayoutRunnable implements Runnable {
    final SettingSignActivity activity;

    RefreshLayoutRunnable(SettingSignActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.parentLayout.invalidate();
        activity.parentLayout.requestLayout();
        activity.scrollView.invalidate();
        activity.scrollView.requestLayout();
    }
}
