/*
 * Ends a loading state with an error. It calls DialogUtils.showError with -1 and an empty message,
 * clears isReloadNeeded and hides both loading views.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class CardAssignDismissRunnable implements Runnable {
    final CardAssignActivity activity;

    CardAssignDismissRunnable(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", activity);
        activity.isReloadNeeded = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
