/*
 * Handles a click on one RecipientRatingAdapter row. It reads that row's getStatus() string and
 * passes it to VofficeUtils.sendEmail, along with an empty string and 6.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class AttachmentOpenClickListener implements View.OnClickListener {
    final RecipientRatingAdapter owner;
    final int position;

    AttachmentOpenClickListener(RecipientRatingAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed at construction, so it must still index owner.items when the click
        // arrives. An empty status does nothing.
        if (owner.items.get(position).getStatus().length() > 0) {
            VofficeUtils.sendEmail(owner.activity, owner.items.get(position).getStatus(), "", 6);
        }
    }
}
