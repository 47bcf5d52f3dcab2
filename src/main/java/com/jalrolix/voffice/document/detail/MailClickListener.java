/*
 * Sends an email through VofficeUtils.sendEmail for one sign row, passing that row's content, the
 * adapter's docId and the constant 2.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class MailClickListener implements android.view.View.OnClickListener {
    final SignListAdapter adapter;
    /**
     * The position is fixed when the listener is created. getView builds a new listener on each
     * bind, so it matches the row currently shown.
     */
    final int position;
    MailClickListener(SignListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        VofficeUtils.sendEmail(
                adapter.activity,
                adapter.items.get(position).getContent(),
                adapter.docId,
                2
        );
    }
}
