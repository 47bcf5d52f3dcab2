/*
 * A click opens an SMS to the staff item's mobile number through VofficeUtils.sendSms, with the
 * adapter's activity as the context.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo2;
import com.jalrolix.voffice.utils.VofficeUtils;

class MailActionClickListener implements android.view.View.OnClickListener {
    final UserSendAdapter2 adapter;
    final StaffInfo2 item;
    MailActionClickListener(UserSendAdapter2 adapter, StaffInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        VofficeUtils.sendSms(adapter.activity, item.getMobile());
    }
}
