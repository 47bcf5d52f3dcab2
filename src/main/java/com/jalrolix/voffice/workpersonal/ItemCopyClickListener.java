/*
 * Handles a click on a RecipientRatingAdapter row by passing the row's getDescription() string to
 * VofficeUtils.callPhone.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class ItemCopyClickListener implements View.OnClickListener {
    final RecipientRatingAdapter owner;
    final int position;

    ItemCopyClickListener(RecipientRatingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at construction and must still index owner.items at click time. An
        // empty description skips the call.
        if (owner.items.get(position).getDescription().length() > 0) {
            VofficeUtils.callPhone(owner.activity, owner.items.get(position).getDescription());
        }
    }
}
