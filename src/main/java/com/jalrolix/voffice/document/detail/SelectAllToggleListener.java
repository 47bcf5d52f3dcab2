/*
 * Select-all toggle for the user list in the detail dialogs, which stores its on or off state in
 * owner.isLoaded.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.flc.R;

class SelectAllToggleListener implements View.OnClickListener {
    final DocumentDetailDialogs owner;
    SelectAllToggleListener(DocumentDetailDialogs owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        // Each click flips isLoaded, sets the matching check or uncheck image, and applies the new
        // state to every user through userAdapter.selectAll.
        if (owner.isLoaded) {
            owner.isLoaded = false;
            owner.selectAllImage.setImageResource(R.drawable.ic_uncheck);
            owner.userAdapter.selectAll(false);
        } else {
            owner.isLoaded = true;
            owner.selectAllImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
            owner.userAdapter.selectAll(true);
        }
    }
}
