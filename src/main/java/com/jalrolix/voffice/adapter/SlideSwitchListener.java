/*
 * Switch listener for a SettingAdapter row: open and close both forward the same onToggle call,
 * with the row's switch and the item's file name, unless the adapter is refreshing.
 */
package com.jalrolix.voffice.adapter;

import com.leaking.slideswitch.c_2;

class SlideSwitchListener implements c_2 {
    final SettingAdapter owner;
    final SettingViewHolder holder;
    final int position;

    SlideSwitchListener(SettingAdapter owner, SettingViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void close() {
        // No direction is passed, so the receiver must read it from the switch.
        if (!owner.refreshing)
            owner.switchListener.onToggle(holder.slideSwitch, owner.items.get(position).getFileName());
    }

    @Override
    public void open() {
        if (!owner.refreshing)
            owner.switchListener.onToggle(holder.slideSwitch, owner.items.get(position).getFileName());
    }
}
