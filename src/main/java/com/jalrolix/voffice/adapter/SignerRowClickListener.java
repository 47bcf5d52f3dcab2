/*
 * Handles a tap on a signer row in SelectUserAdapter2. It flips the item's hidden flag, and if the
 * item was checked it clears that flag and the row's ckSelectCc box so the item is not left in
 * both columns. It then calls updateToCheckState and passes the updated item to
 * signConfig.toggleStaffSelection.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

class SignerRowClickListener implements View.OnClickListener {

    final SelectUserAdapter2 adapter;
    final int position;
    final SelectUserViewHolder2 holder;

    SignerRowClickListener(SelectUserAdapter2 adapter, int position, SelectUserViewHolder2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.items.get(position).setHidden(!adapter.items.get(position).isHidden());
        if (adapter.items.get(position).isChecked()) {
            adapter.items.get(position).setChecked(false);
            holder.ckSelectCc.setChecked(false);

        }
        adapter.updateToCheckState();
        adapter.signConfig.toggleStaffSelection(adapter.items.get(position));
    }
}
