/*
 * Click handler tied to one RecipientListAdapter row: on click it reads that row's RecipientItem
 * from the adapter's recipients list and passes its mobile number to VofficeUtils.sendSms.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class ContentClickListener implements View.OnClickListener {
    final RecipientListAdapter owner;
    final int position;

    ContentClickListener(RecipientListAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VofficeUtils.sendSms(this.owner.activity, ((RecipientItem) this.owner.recipients.get(this.position)).getMobile());
    }
}
