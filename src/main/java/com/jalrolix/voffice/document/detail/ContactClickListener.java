/*
 * Runs an employee search from the shared DocumentDetailDialogs activity, using a recipient's
 * email as the query.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

final class ContactClickListener implements View.OnClickListener {

    final RecipientItem item;

    ContactClickListener(RecipientItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The email must not be null; an empty one skips the search.
        if (item.getEmail().length() > 0) {
            VofficeUtils.searchEmployees(DocumentDetailDialogs.activity, item.getEmail());
        }
    }
}
