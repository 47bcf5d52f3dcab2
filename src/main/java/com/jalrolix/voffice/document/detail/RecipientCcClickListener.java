/*
 * On click, places a phone call through VofficeUtils.callPhone to the mobile number of the
 * recipient given at construction, with the adapter's activity as context.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class RecipientCcClickListener implements View.OnClickListener {

    final UserSendAdapter controller;

    final StaffInfo recipient;

    RecipientCcClickListener(UserSendAdapter controller, StaffInfo recipient) {
        this.controller = controller;
        this.recipient = recipient;
    }

    @Override
    public void onClick(View v) {
        VofficeUtils.callPhone(controller.activity,
                recipient.getMobileNumber());
    }
}
