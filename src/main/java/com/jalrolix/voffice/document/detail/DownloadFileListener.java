/*
 * On click, looks up the SignDetailInfo at the stored position in the adapter's items and hands
 * its phone number to VofficeUtils.callPhone with the adapter's activity.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class DownloadFileListener implements View.OnClickListener {
    final SignListAdapter adapter;
    final int position;

    DownloadFileListener(SignListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        VofficeUtils.callPhone(this.adapter.activity, ((SignDetailInfo) this.adapter.items.get(this.position)).getPhone());
    }
}
