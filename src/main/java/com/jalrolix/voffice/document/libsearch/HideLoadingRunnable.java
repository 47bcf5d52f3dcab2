/*
 * Ends a failed search load: shows an error dialog through DialogUtils, clears the in-progress and
 * pending flags, completes a pull refresh if one was running, and hides both loading indicators.
 */
package com.jalrolix.voffice.document.libsearch;

import android.view.View;

import com.jalrolix.voffice.utils.DialogUtils;

class HideLoadingRunnable implements Runnable {
    final SearchFragment fragment;

    HideLoadingRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogUtils.showError(-1, "", fragment.activity);
        fragment.searchInProgress = false;
        fragment.loadPending = false;
        if (fragment.loadingMore) {
            fragment.loadingMore = false;
            fragment.listView.onRefreshComplete();
            fragment.listView.scrollBy(0, 0);
        }

        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.GONE);

    }
}
