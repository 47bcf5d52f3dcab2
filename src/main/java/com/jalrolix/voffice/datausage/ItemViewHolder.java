/*
 * Caches the four text views of one usage row so getView can refill a recycled row without
 * findViewById.
 */
package com.jalrolix.voffice.datausage;

import android.widget.TextView;

class ItemViewHolder {
    final UsageListAdapter adapter;
    TextView dateText;
    TextView wifiText;
    TextView notWifiText;
    TextView roamingText;

    ItemViewHolder(UsageListAdapter adapter) {
        this.adapter = adapter;
    }
}
