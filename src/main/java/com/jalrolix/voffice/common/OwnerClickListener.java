/*
 * Click handler that asks its SignerItemView to show its select dialog and holds no other state.
 */
package com.jalrolix.voffice.common;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {
    final SignerItemView owner;

    OwnerClickListener(SignerItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.showSelectDialog();
    }
}
