/*
 * Handler bound to one SettingsHelper that reads the helper's popup field when a message arrives
 * and ignores every other message code.
 */
package com.jalrolix.voffice.common;

import android.os.Handler;
import android.os.Message;

/**
 * Dismisses the helper's popup when message 100 arrives.
 */
class DismissHandler extends Handler {
    final SettingsHelper helper;

    /**
     * The implicit no-argument Handler constructor binds this handler to the Looper of the
     * constructing thread.
     */
    DismissHandler(SettingsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && this.helper.popup != null && this.helper.popup.isShowing()) {
            this.helper.popup.dismiss();
        }
    }
}
