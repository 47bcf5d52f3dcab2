/*
 * Shows the error dialog with code -1 and an empty message, then dismisses the progress dialog
 * through DialogUtils.
 */
package com.jalrolix.voffice.contact;

import com.jalrolix.voffice.utils.DialogUtils;

class ClearMessageRunnable implements Runnable {

    final ContactListFragment owner;

    ClearMessageRunnable(ContactListFragment owner){
        this.owner = owner;

    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        DialogUtils.dismissProgress();
    }
}
