/*
 * Declares one callback that reports a boolean state change.
 */
package com.app.core.listener;

public interface StateListener {
    void onStateChanged(boolean state);
}
