/*
 * Row click handler for SettingAdapter: unless the adapter is refreshing, it sends result 406 with
 * the row's item to the adapter's context, which must implement RequestCodes.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.app.core.listener.RequestCodes;

class OptionClickListener implements View.OnClickListener {
    final SettingAdapter owner;
    final int position;

    OptionClickListener(SettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!owner.refreshing)
            ((RequestCodes) owner.context).dispatchResult(406, owner.items.get(position));
    }
}
