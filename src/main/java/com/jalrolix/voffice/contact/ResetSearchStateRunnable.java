/*
 * Returns the contact list to its idle state while showing the generic error dialog with code -1
 * and an empty message. It clears the isLoading and loadingMore flags, hides both progress views
 * and ends the list's refresh. It touches views, so it must run on the UI thread.
 */
package com.jalrolix.voffice.contact;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class ResetSearchStateRunnable implements Runnable {

    final ContactListFragment owner;

    ResetSearchStateRunnable(ContactListFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        owner.isLoading = false;
        owner.loadingMore = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingProgress.setVisibility(View.GONE);
        owner.contactListView.onRefreshComplete();
    }
}
