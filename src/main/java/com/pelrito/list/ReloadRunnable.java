/*
 * Runnable that ends the owner list's pull-to-refresh animation by calling onRefreshComplete.
 */
package com.pelrito.list;

class ReloadRunnable implements Runnable {
   final DocSignListFragment owner;

   ReloadRunnable(DocSignListFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      owner.listView.onRefreshComplete();
   }
}
