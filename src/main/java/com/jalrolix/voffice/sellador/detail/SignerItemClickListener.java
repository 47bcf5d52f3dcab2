/*
 * For a tapped row, passes the CommentGroup at that position in attachmentItems2 to
 * loadStaffInPersonalGroup.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.document.detail.CommentGroup;

class SignerItemClickListener implements AdapterView.OnItemClickListener {
    final SellaDorDetailItemActivity activity;

    SignerItemClickListener(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long idx) {
        // Taps are ignored while isCancelled is true.
        if (!this.activity.isCancelled) {
            this.activity.loadStaffInPersonalGroup((CommentGroup) this.activity.attachmentItems2.get(position));
        }
    }
}
