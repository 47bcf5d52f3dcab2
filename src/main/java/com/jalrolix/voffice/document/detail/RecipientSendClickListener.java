/*
 * On click, composes an email through VofficeUtils.sendEmail to the captured recipient's address,
 * passing the adapter's keyword and the fixed argument 2.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class RecipientSendClickListener implements View.OnClickListener {

    final UserSendAdapter controller;

    final StaffInfo recipient;

    RecipientSendClickListener(UserSendAdapter controller, StaffInfo recipient) {
        this.controller = controller;
        this.recipient = recipient;
    }

    @Override
    public void onClick(View v) {
        VofficeUtils.sendEmail(controller.activity, recipient.getEmail(),
                controller.keyword, 2);
    }
}
