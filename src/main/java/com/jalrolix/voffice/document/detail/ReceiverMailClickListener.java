/*
 * Opens an email to the staff item's address through VofficeUtils.sendEmail from the adapter's
 * activity. It passes the adapter's current searchText as the second text argument and the
 * constant 2.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo2;
import com.jalrolix.voffice.utils.VofficeUtils;

class ReceiverMailClickListener implements android.view.View.OnClickListener {
    final UserSendAdapter2 adapter;
    final StaffInfo2 item;
    ReceiverMailClickListener(UserSendAdapter2 adapter, StaffInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        VofficeUtils.sendEmail(
                adapter.activity,
                item.getEmail(),
                adapter.searchText,
                2
        );
    }
}
