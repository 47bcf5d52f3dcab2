/*
 * Handles a click on a RecipientRatingAdapter row by passing the row's getDescription() string to
 * VofficeUtils.sendSms.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class ItemShareClickListener implements View.OnClickListener {
    final RecipientRatingAdapter owner;
    final int position;

    ItemShareClickListener(RecipientRatingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // ItemCopyClickListener reads this same description field but passes it to callPhone. An
        // empty value skips the call here.
        if (owner.items.get(position).getDescription().length() > 0) {
            VofficeUtils.sendSms(owner.activity, owner.items.get(position).getDescription());
        }
    }
}
