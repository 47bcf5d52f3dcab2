/*
 * A click dials the staff item's mobile number through VofficeUtils.callPhone, with the adapter's
 * activity as the context.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo2;
import com.jalrolix.voffice.utils.VofficeUtils;

class ViewClickListener implements android.view.View.OnClickListener {
    final UserSendAdapter2 adapter;
    final StaffInfo2 item;
    ViewClickListener(UserSendAdapter2 adapter, StaffInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        VofficeUtils.callPhone(adapter.activity, item.getMobile());
    }
}
