/*
 * Shows the standard error dialog and then returns the owning fragment to its idle state. The
 * loading, refreshing and fetching flags are cleared, and both progress views are hidden.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class DismissDialogRunnable
        implements Runnable {

    final CardAssignFragment owner;

    DismissDialogRunnable(CardAssignFragment owner) {
        this.owner = owner;
    }

    public void run() {
        DialogUtils.showError(-1, "", owner.activity);
        owner.loading = Boolean.valueOf(false);
        owner.refreshing = false;
        owner.fetching = false;
        owner.progressBar.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        // Ends the pull-to-refresh state of the list, which otherwise stays in its refreshing
        // look.
        owner.listView.onRefreshComplete();
    }
}
