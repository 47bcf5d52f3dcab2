/*
 * Drives paging on scroll for a SignListFragment. Each scroll callback records the scroll
 * direction in the fragment. When the last visible row is within two of the end and no pull
 * refresh is running, it asks the fragment for the next page. With search text it pages search
 * results from searchLoadedCount. Without it, it may first request a search count, then pages
 * documents from loadedCount. The fragment's busy flag is set whenever a page is requested, so
 * later scroll events add no request while it stays set.
 */
package com.sellador.ui;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener{
	final SignListFragment owner;
	
	ListScrollListener(SignListFragment frag){
		owner = frag;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		
		  // scrollingDown is true only while the first visible row moves down, meaning a downward
		  // scroll.
		  if (firstVisibleItem > owner.lastFirstVisible) {  
			  owner.scrollingDown = true;  
          } else {  
        	  owner.scrollingDown = false;
          }  
       
          // The position is stored after the comparison so the next callback compares against this
          // one.
          owner.lastFirstVisible = firstVisibleItem;
          
          if(owner.listView.isRefreshing()) {  
         	 /*this flag indicate if refreshing is running, if so, skip loading*/
          } else {  
            // With 20 items, loading starts once position 18, the second-to-last row, is visible.
            if(view.getLastVisiblePosition() >= totalItemCount - 2) {
               if(owner.searchText != null && owner.searchText.length() > 0){
            	   if(owner.searchResults != null && !owner.searchExhausted
            			   && owner.searchResults.size() > 0 && !owner.busy){
	            	   owner.isLoading = true;
	            	   owner.busy = true;
	            	   owner.progressBar.setVisibility(View.VISIBLE);
	            	   owner.fetchDocuments(owner.searchLoadedCount);
            	   }
               }else{
            	   // When totalCount is still 0 but documents exist, requestSearch runs first, and
            	   // the paging check below still follows in the same callback.
            	   if(owner.totalCount == 0){
            		   if(owner.documents != null && owner.documents.size() > 0){
            			   owner.requestSearch();
            		   }
            	   }
	                // Paging also needs a non-empty documents list, so an empty list never starts
	                // a load from scrolling.
	                if(!owner.hasMoreData && owner.documents != null 
	                		&& !owner.busy && owner.documents.size() > 0){
	                	owner.fetchDocuments(owner.loadedCount);
	                	owner.isLoading = true;
                    	owner.busy = true;
                    	owner.progressBar.setVisibility(View.VISIBLE);
	                }
               }	
            }  
          }  
		
	}
	
}
