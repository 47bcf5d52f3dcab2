/*
 * Handles pull-to-refresh for a DocSignListFragment. Pulling down does nothing, while pulling up
 * marks the owner as refreshing and busy, hides its bottom loading row and calls reload().
 */
package com.pelrito.list;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
   final DocSignListFragment owner;

   PullDownRefreshListener2(DocSignListFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
      // do nothing here
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
      owner.refreshing = true;
      owner.busy=true;
      owner.loadingLayout.setVisibility(View.GONE);
      owner.reload();
   }
}
