/*
 * Click handler fixed to one row position of RecipientAdapter.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

/**
 * Opens the approve or reject dialog of the recipient at this position.
 */
class PositionClickListener implements View.OnClickListener {
    final RecipientAdapter owner;
    final int position;

    PositionClickListener(RecipientAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The recipient is fetched by position when clicked, so the position must still be valid
        // in owner.recipients at that time.
        owner.activity.showChangeStateDialog(owner.recipients.get(position));
    }
}
