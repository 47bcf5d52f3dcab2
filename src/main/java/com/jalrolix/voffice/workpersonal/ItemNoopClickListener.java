/*
 * Click listener for RecipientRatingAdapter with an empty onClick, so a click on its view does
 * nothing.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class ItemNoopClickListener implements View.OnClickListener {
    final RecipientRatingAdapter owner;

    ItemNoopClickListener(RecipientRatingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
