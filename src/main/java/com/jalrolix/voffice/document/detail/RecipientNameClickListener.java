/*
 * A click on a recipient's name calls VofficeUtils.searchEmployees with the email of the recipient
 * at the captured position. An empty email does nothing, and a null one throws on length().
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class RecipientNameClickListener implements View.OnClickListener {
    final RecipientListAdapter owner;
    final int position;

    RecipientNameClickListener(RecipientListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.recipients.get(position).getEmail().length() > 0) {
            VofficeUtils.searchEmployees(owner.activity, owner.recipients.get(position).getEmail());
        }
    }
}
