/*
 * Caches the container, icon, title text and slide switch of one SettingAdapter row, and keeps a
 * reference back to that adapter.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leaking.slideswitch.SlideSwitch;

class SettingViewHolder {
	LinearLayout container;
	ImageView icon;
	TextView text;
	SlideSwitch slideSwitch;

    final SettingAdapter owner;
    SettingViewHolder(SettingAdapter owner) {
        this.owner = owner;
    }
}
