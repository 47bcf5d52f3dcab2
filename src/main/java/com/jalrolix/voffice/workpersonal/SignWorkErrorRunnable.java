/*
 * Shows a generic error through DialogUtils and then returns WorkPersonalFragment2 to an idle
 * state. It clears the pendingReload, refreshing and loading flags, hides both loading views and
 * ends the pull-to-refresh animation.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class SignWorkErrorRunnable implements Runnable {
    final WorkPersonalFragment2 host;

    SignWorkErrorRunnable(WorkPersonalFragment2 fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", host.activity);
        host.pendingReload = false;
        host.refreshing = false;
        host.loadingProgress.setVisibility(View.GONE);
        host.loadingLayout.setVisibility(View.GONE);
        host.loading = false;
        host.refreshListView.onRefreshComplete();
    }
}
