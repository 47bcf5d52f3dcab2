/*
 * Tracks the scroll direction of the owning list fragment and, when no pull refresh is running and
 * the list is within two rows of its end, starts loading the next page. A non-empty keyword pages
 * the search results from nextOffset; otherwise the document list is paged from offset. The
 * owner's loadingPage flag stops a second page load from starting while one is pending.
 */
package com.pelrito.list;

import android.view.View;
import android.widget.AbsListView;

//action on scroll to down for loading new page
/**
 * Ham thuc hien sroll xuong de load them record
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final SellaDorListFragment owner;

	ListScrollListener(SellaDorListFragment owner){this.owner = owner;}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	       // Direction comes from comparing with the first visible index of the previous callback,
	       // so 5 after 3 counts as down and an equal value counts as not down.
	       if(firstVisibleItem > owner.firstVisible){
	        	owner.scrollingDown = true;
	        }else{
	        	owner.scrollingDown = false;
	        }
	        owner.firstVisible = firstVisibleItem;

		if(!owner.listView.isRefreshing()){
			// With 20 rows, totalItemCount - 2 is 18, so loading starts once row 18 or 19 is the
			// last visible one.
			if(view.getLastVisiblePosition() >= totalItemCount - 2){//load more at 2 records before
				if(owner.keyword != null && owner.keyword.length() > 0){
					// Search paging needs at least one result already loaded, noMoreData clear and
					// no page load pending.
					if(owner.searchResults != null && !owner.noMoreData && owner.searchResults.size() > 0 && !owner.loadingPage){
						owner.loadingPage = true;
						owner.loading = true;
						owner.loadingPage = true;
						owner.loadingLayout.setVisibility(View.VISIBLE);
						owner.loadDocuments(owner.nextOffset);
					}
				} else{
					 // Runs on every qualifying scroll while savedCount is zero and rows exist,
					 // before the page check below.
					 if(owner.savedCount == 0 && owner.documentList != null && owner.documentList.size() > 0){
	    		    	 owner.loadSearchPage();
	    		    }
					if(!owner.hasMore && owner.documentList != null && !owner.loadingPage && owner.documentList.size() > 0){//has more data
						owner.loadingPage = true;
						owner.loadDocuments(owner.offset);
						owner.loading = true;
						owner.loadingLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
