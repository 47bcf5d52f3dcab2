/*
 * Watches scrolling in DocumentListFragment5's list and writes its shared paging fields. It
 * records whether the user is scrolling down. Near the end of the list, it requests a count when
 * none is known yet and starts the next page search when more pages remain and none is loading.
 */
package com.prilaria.list;

import android.view.View;
import android.widget.AbsListView;

class DocumentScrollListener2 implements AbsListView.OnScrollListener {
	final DocumentListFragment5 owner;
	
	DocumentScrollListener2(
			DocumentListFragment5 fragment) {
		owner = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The flag is true when the first visible row moved down since the last call; pageCount
		// stores that row index for the next comparison.
		if(firstVisibleItem > owner.pageCount) {
			owner.isRefreshing = true;
		} else {
			owner.isRefreshing = false;
		}
		
		owner.pageCount = firstVisibleItem;
		
		// Fires when the last visible row is within two of the end; with 20 rows, row 18
		// qualifies. It does not fire during a pull refresh.
		if (!owner.listView.isRefreshing() 
        		 && ((view.getLastVisiblePosition() >= (totalItemCount-2))))
        {
			// Neu chua dem duoc
    		if(DocumentListFragment5.lastCount == 0 && owner.docList.getItems().size() > 0){
    			owner.countDocuments(DocumentListFragment5.notReadDocType);
    		}
    		
    		// Neu van con
			if(!owner.lastPageReached && !owner.isLoadingMore){
				// Both flags are set before the search starts, so further scroll events cannot
				// start a second page load.
				owner.appendMode = true;
	        	owner.isLoadingMore = true;
	        	
	    		owner.searchDocuments(owner.offset, DocumentListFragment5.defaultType); 	
	    		
	    		if(owner.loadingLayout != null){
	    			owner.loadingLayout.setVisibility(View.VISIBLE);	
	    		}
			}	        	
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
