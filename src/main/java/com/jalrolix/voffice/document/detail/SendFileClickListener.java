/*
 * Shows an AttachFilePopup that lists the attachments of one sign row. The adapter's activity is
 * passed as both the first and third arguments, with an empty string last. The position is fixed
 * when getView creates the listener.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.cydanix.picker.AttachFilePopup;

class SendFileClickListener implements android.view.View.OnClickListener {
    final SignListAdapter adapter;
    final int position;
    SendFileClickListener(SignListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        new AttachFilePopup().show(
                adapter.activity,
                adapter.items.get(position).getAttachments(),
                adapter.activity,
                ""
        );
    }
}
