/*
 * On click, passes the phone number of the SignDetailInfo at the stored position in the adapter's
 * items to VofficeUtils.sendSms with the adapter's activity.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class PreviewFileListener implements View.OnClickListener {
    final SignListAdapter adapter;
    final int position;

    PreviewFileListener(SignListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        VofficeUtils.sendSms(this.adapter.activity, ((SignDetailInfo) this.adapter.items.get(this.position)).getPhone());
    }
}
