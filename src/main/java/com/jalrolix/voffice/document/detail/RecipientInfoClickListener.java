/*
 * On click, starts an SMS through VofficeUtils.sendSms to the mobile number of the recipient
 * captured at construction, with the adapter's activity as context.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class RecipientInfoClickListener implements View.OnClickListener {

    final UserSendAdapter controller;

    final StaffInfo recipient;

    RecipientInfoClickListener(UserSendAdapter controller, StaffInfo recipient) {
        this.controller = controller;
        this.recipient = recipient;
    }

    @Override
    public void onClick(View v) {
        VofficeUtils.sendSms(controller.activity,
                recipient.getMobileNumber());
    }
}
