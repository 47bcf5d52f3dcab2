/*
 * Drives scroll-triggered loading for a DocumentListFragment2. Each scroll event sets host.loading
 * when the first visible row moved past the stored loadedCount, then stores the new row. Nothing
 * more happens while a pull refresh runs. Near the end of the list it may request a count and then
 * the next batch from currentCount.
 */
package com.prilaria.list;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final DocumentListFragment2 host;

    ListScrollListener(DocumentListFragment2 listFrag) {
        host = listFrag;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem > host.loadedCount) {
            host.loading = true;
        } else {
            host.loading = false;
        }
        host.loadedCount = firstVisibleItem;

        if (host.pullList.isRefreshing()) {
            return;
        }
        // Fires within two rows of the end, e.g. last visible 18 of 20; it is skipped while
        // hasMore or refreshFlag is set, and it sets refreshFlag to block repeats.
        if (view.getLastVisiblePosition() >= totalItemCount - 2) {
            if (host.docList != null && host.totalCount == 0
                    && host.docList.getItems().size() > 0) {
                host.loadDocumentCount(DocumentListFragment2.savedAction);
            }
            if (host.hasMore || host.refreshFlag) {
                return;
            }
            host.refreshFlag = host.refreshing = true;
            host.searchDocuments(host.currentCount, DocumentListFragment2.docType);
            if (host.loadingLayout != null) {
                host.loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
