/*
 * Forwards both the close and open callbacks of the slide switch to the helper's switchListener.
 * Each call passes the helper's switch and the same fixed string, so the two calls carry identical
 * arguments.
 */
package com.jalrolix.voffice.common;

class SlideSwitchListener implements com.leaking.slideswitch.c_2 {
    final SettingsHelper helper;

    SlideSwitchListener(SettingsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void close() {
        this.helper.switchListener.onToggle(this.helper.slideSwitch, "ABC");
    }

    @Override
    public void open() {
        this.helper.switchListener.onToggle(this.helper.slideSwitch, "ABC");
    }
}
