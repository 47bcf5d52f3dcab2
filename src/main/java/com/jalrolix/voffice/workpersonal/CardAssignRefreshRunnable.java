/*
 * Finishes a load in CardAssignActivity. It calls DialogUtils.showError, clears isReloadNeeded,
 * and hides both the progress bar and the loading layout.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class CardAssignRefreshRunnable implements Runnable {
    final CardAssignActivity activity;

    CardAssignRefreshRunnable(CardAssignActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        activity.isReloadNeeded = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
