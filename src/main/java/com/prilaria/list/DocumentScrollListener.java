/*
 * Scroll handler for DocumentListFragment3. It records the scroll direction and, near the list
 * end, asks the fragment for counts and the next page.
 */
package com.prilaria.list;

import android.view.View;
import android.widget.AbsListView;

class DocumentScrollListener implements AbsListView.OnScrollListener {
	final DocumentListFragment3 owner;

    DocumentScrollListener(DocumentListFragment3 owner) {
    	this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
    		int visibleItemCount, int totalItemCount) {
		// loadingFlag is true only when the first visible row moved past the one seen on the last
		// callback. pageIndex keeps the position for the next comparison.
		if (firstVisibleItem > owner.pageIndex) {
			owner.loadingFlag = true;
		} else {
			owner.loadingFlag = false;
		}
		owner.pageIndex = firstVisibleItem;
    	// Triggers once the last visible row is within the final two and no refresh is running.
    	// With 20 items, that is row 18 or later.
    	if ((!owner.listView.isRefreshing()) && (view.getLastVisiblePosition() >= (totalItemCount - 2)))
        {
    		if (DocumentListFragment3.filterCountCache == 0 && owner.documents.getItems().size() > 0) {
    			owner.loadCount(DocumentListFragment3.defaultFilterKey);
    		}
        	// requesting is set before the search so later scroll callbacks during the request do
        	// not start another.
        	if ((!owner.hasMore) && (!owner.requesting)) {
        		owner.loadingMore = true;
        		owner.requesting  = true;
        		owner.searchDocuments(owner.itemCount, DocumentListFragment3.defaultPage);
        		// Request for next
        		if (owner.loadingLayout != null) {
                	owner.loadingLayout.setVisibility(View.VISIBLE);
                }
        	}
        }
	}
}
