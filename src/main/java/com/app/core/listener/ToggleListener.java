/*
 * Declares one callback that reports the new boolean state after a toggle.
 */
package com.app.core.listener;

public interface ToggleListener {
    void onToggled(boolean state);
}
