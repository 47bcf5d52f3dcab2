/*
 * Callback that receives a key code together with its KeyEvent.
 */
package com.jalrolix.voffice.work;

import android.view.KeyEvent;

public interface KeyEventListener {
    void onKeyEvent(int keyCode, KeyEvent event);
}
