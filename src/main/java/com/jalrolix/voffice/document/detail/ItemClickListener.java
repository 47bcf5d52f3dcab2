/*
 * Click handler tied to one RecipientListAdapter row: reads that row's RecipientItem email and
 * calls VofficeUtils.sendEmail with the adapter's activity, its documentCode and the constant 2.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class ItemClickListener implements View.OnClickListener {
    final RecipientListAdapter owner;
    final int position;

    ItemClickListener(RecipientListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VofficeUtils.sendEmail(owner.activity, ((RecipientItem) owner.recipients.get(position)).getEmail(), owner.documentCode, 2);
    }
}
