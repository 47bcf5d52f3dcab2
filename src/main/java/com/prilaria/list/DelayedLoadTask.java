/*
 * Runnable that, when run, tells the owning tabs fragment's tab strip that its data changed.
 */
package com.prilaria.list;

class DelayedLoadTask implements Runnable {

    final DocumentTabsFragment owner;

    DelayedLoadTask(DocumentTabsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.tabStrip.notifyDataSetChanged();
    }
}
