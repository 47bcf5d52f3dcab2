/*
 * Click handler that starts an employee search from the activity held by the given
 * UserSendAdapter, using the email of the StaffInfo captured when the listener was built.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.StaffInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class ActionClickListener
    implements View.OnClickListener {
    final UserSendAdapter holder;
    final StaffInfo info;

    ActionClickListener(UserSendAdapter holder, StaffInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        VofficeUtils.searchEmployees(holder.activity, info.getEmail());
    }
}
