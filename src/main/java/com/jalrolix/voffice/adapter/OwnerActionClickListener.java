/*
 * Handles the same click as OptionClickListener: while SettingAdapter is not refreshing, it
 * dispatches 406 with the row's item through the context cast to RequestCodes.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.app.core.listener.RequestCodes;

class OwnerActionClickListener implements View.OnClickListener {
    final SettingAdapter owner;
    final int position;

    OwnerActionClickListener(SettingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!owner.refreshing)
            ((RequestCodes) owner.context).dispatchResult(406, owner.items.get(position));
    }
}
