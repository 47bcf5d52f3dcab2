/*
 * On click, passes the bound StaffInfo2's email to VofficeUtils.searchEmployees with the
 * UserSendAdapter2's activity; the item is fixed at construction, so each row needs its own
 * listener.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo2;
import com.jalrolix.voffice.utils.VofficeUtils;

class AttachmentListItemListener implements View.OnClickListener {
    final UserSendAdapter2 adapter;
    final StaffInfo2 item;

    AttachmentListItemListener(UserSendAdapter2 adapter, StaffInfo2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        VofficeUtils.searchEmployees(this.adapter.activity, this.item.getEmail());
    }
}
