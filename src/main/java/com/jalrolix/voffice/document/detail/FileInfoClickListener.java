/*
 * On click, starts an SMS to the phone number of the item at the stored position in the adapter's
 * items, with the adapter's activity as context.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class FileInfoClickListener implements View.OnClickListener {

    final AttachmentGroupAdapter adapter;

    final int position;

    FileInfoClickListener(AttachmentGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        VofficeUtils.sendSms(adapter.activity, adapter.items.get(position).getPhone());

    }
}
