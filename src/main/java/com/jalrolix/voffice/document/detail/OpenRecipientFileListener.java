/*
 * On click, passes the content of the SignDetailInfo at the stored position to
 * VofficeUtils.searchEmployees; the item is read at click time, so it follows the adapter's
 * current list.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class OpenRecipientFileListener implements View.OnClickListener {
    final SignListAdapter adapter;
    final int position;

    OpenRecipientFileListener(SignListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        VofficeUtils.searchEmployees(this.adapter.activity, ((SignDetailInfo) this.adapter.items.get(this.position)).getContent());
    }
}
