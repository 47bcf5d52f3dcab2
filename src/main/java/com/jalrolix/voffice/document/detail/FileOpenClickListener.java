/*
 * On click, opens an email to the address of the item at the stored position in the adapter's
 * items, through VofficeUtils.openEmail.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class FileOpenClickListener implements View.OnClickListener {

    final AttachmentGroupAdapter adapter;

    final int position;

    FileOpenClickListener(AttachmentGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        VofficeUtils.openEmail(adapter.activity, adapter.items.get(position).getEmail());
    }
}
