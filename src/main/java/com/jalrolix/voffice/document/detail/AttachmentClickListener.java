/*
 * Click handler for one recipient row: it looks up the recipient at the position fixed at
 * construction and dials that recipient's mobile number through the shared call utility.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class AttachmentClickListener implements View.OnClickListener {
    final RecipientListAdapter adapter;
    final int position;

    AttachmentClickListener(RecipientListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VofficeUtils.callPhone(adapter.activity,
                               ((RecipientItem) adapter.recipients.get(this.position)).getMobile());
    }
}
