/*
 * When run, calls onRefreshComplete on the owner fragment's pullList, ending its refresh state.
 */
package com.prilaria.list;

class ReloadRunnable implements Runnable {
    private final DocumentListFragment2 owner;

    ReloadRunnable(final DocumentListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pullList.onRefreshComplete();
    }
}
