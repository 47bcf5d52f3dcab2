/*
 * Drives endless paging for a DocSignListFragment. Each scroll callback records the scroll
 * direction and first visible row on the owner. When the last visible row nears the end, it asks
 * the owner for the next page: from searchPageOffset while a keyword is set, otherwise from
 * pageOffset. The owner's busy flag blocks a second load until the owner clears it.
 */
package com.pelrito.list;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener2 implements AbsListView.OnScrollListener {
   final DocSignListFragment owner;

   ListScrollListener2(DocSignListFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onScrollStateChanged(AbsListView absListView, int i) {
      // do nothing here
   }

   @Override
   public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if (firstVisibleItem > owner.firstVisibleItem) {
         owner.scrollingDown = true;
      } else {
         owner.scrollingDown = false;
      }
      owner.firstVisibleItem=firstVisibleItem;
      // With 20 items, a load starts once the last visible position reaches 18, and never while a
      // pull refresh is running.
      if (!owner.listView.isRefreshing() && listView.getLastVisiblePosition() >= totalItemCount - 2) {

         // infinite list or search
         if (owner.keyword != null && owner.keyword.length() > 0) {
            if (owner.searchItems == null  ||  owner.searchExhausted || owner.searchItems.size() <= 0 || owner.busy) {
               return;
            }

            owner.loading=true;
            owner.busy=true;
            owner.loadingLayout.setVisibility(View.VISIBLE);
            owner.loadPage(owner.searchPageOffset);
         } else {
            if (owner.listOffset == 0  && owner.items != null && owner.items.size() > 0) {
               owner.syncSearchText();
            }
            if (owner.listExhausted || owner.items == null || owner.busy || owner.items.size() <= 0) {
               return;
            }
            // loading more from index
            owner.loadPage(owner.pageOffset);
            owner.loading=true;
            owner.busy=true;
            owner.loadingLayout.setVisibility(View.VISIBLE);

         }
      }
   }
}
