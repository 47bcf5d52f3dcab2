/*
 * Tracks scroll direction on a DocumentListFragment4 and, near the end of the list, asks the
 * fragment for more data. The owner fragment's fields carry the state between scroll events.
 */
package com.prilaria.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

class ScrollListener implements AbsListView.OnScrollListener {
    final DocumentListFragment4 owner;
    ScrollListener(DocumentListFragment4 listFragment) {
        owner = listFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, final int firstItem, int visibleItemCount, int totalItemCount) {
        // Compares against the first visible item of the previous event; equal positions count as
        // not scrolled down.
        if (firstItem > owner.scrollPosition) {
            owner.scrolledDown = true;
        } else {
            owner.scrolledDown = false;
        }
        owner.scrollPosition = firstItem;
        if (!owner.listView.isRefreshing()) {
            // near the end of the list: load the next page
            if (view.getLastVisiblePosition() >= totalItemCount - 2) {
                // Requests a count only when none is recorded yet and the list already has items.
                if(owner.lastCount == 0 && owner.documents.getItems().size() > 0) {
                    owner.requestCount(DocumentListFragment4.defaultTab);
                }
                // While pendingRequest is true, later scroll events skip this block, so one page
                // is requested at a time.
                if (!owner.hasNoMore && !owner.pendingRequest) {
                    owner.pendingRequest = owner.loadingMore = Boolean.TRUE;
                    owner.searchDocuments(owner.offset, DocumentListFragment4.defaultSort);
                    LinearLayout loadingView = owner.loadingView;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
