/*
 * When run, calls onRefreshComplete on the owner fragment's pullList, ending its refresh state.
 */
package com.prilaria.list;

class RefreshRunnable implements Runnable {
    private final DocumentListFragment2 owner;

    RefreshRunnable(final DocumentListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pullList.onRefreshComplete();
    }
}
