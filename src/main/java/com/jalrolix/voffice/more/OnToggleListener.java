/*
 * Callback receiving a boolean on/off state through onToggle.
 */
package com.jalrolix.voffice.more;

public interface OnToggleListener {
    public void onToggle(boolean isOn);
}
