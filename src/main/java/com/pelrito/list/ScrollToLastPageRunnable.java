/*
 * Moves the view pager of LoginSyncRunnable's owning fragment to its last page, the index one
 * below the adapter's count.
 */
package com.pelrito.list;

class ScrollToLastPageRunnable implements Runnable {

    final LoginSyncRunnable owner;

    ScrollToLastPageRunnable(LoginSyncRunnable owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.mViewPager.setCurrentItem(owner.owner.adapter.getCount() - 1);
    }
}
