/*
 * Click handler for a signer row that flips the item's active flag, sets the row's checkbox to
 * match, and asks the owning adapter to redraw.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.prilaria.list.SignerInfo;

class CheckToggleListener implements android.view.View.OnClickListener {
    final GroupUserSendAdapter owner;
    final SignerInfo item;
    final android.widget.CheckBox checkBox;
    CheckToggleListener(GroupUserSendAdapter owner, SignerInfo item,
                        android.widget.CheckBox checkBox) {
        this.owner = owner;
        this.item = item;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View view) {
        if (item.getActive()) {
            checkBox.setChecked(false);
            item.setActive(Boolean.FALSE);
        } else {
            checkBox.setChecked(true);
            item.setActive(Boolean.TRUE);
        }
        // Notifying the adapter makes the visible rows rebind from their items, so each row again
        // shows its item's active state.
        owner.notifyDataSetChanged();
    }
}
