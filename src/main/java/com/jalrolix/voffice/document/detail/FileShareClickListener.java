/*
 * On click, composes an email through VofficeUtils.sendEmail to the address of the item at the
 * stored position, passing the adapter's title and the fixed argument 2.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class FileShareClickListener implements View.OnClickListener {

    final AttachmentGroupAdapter adapter;

    final int position;

    FileShareClickListener(AttachmentGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        VofficeUtils.sendEmail(adapter.activity, adapter.items.get(position).getEmail(),
                adapter.title, 2);
    }
}
