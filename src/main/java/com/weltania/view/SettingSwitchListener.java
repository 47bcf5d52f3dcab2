/*
 * Forwards both switch callbacks, close and open, to the owning SettingItemView's switchListener
 * with its switch and the current item's file name.
 */
package com.weltania.view;

class SettingSwitchListener implements com.leaking.slideswitch.c_2 {
    final SettingItemView view;

    SettingSwitchListener(SettingItemView view) {
        this.view = view;
    }

    public void close() {
        this.view.switchListener.onToggle(this.view.switchView, this.view.item.getFileName());
    }

    public void open() {
        this.view.switchListener.onToggle(this.view.switchView, this.view.item.getFileName());
    }
}
