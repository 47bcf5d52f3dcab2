/*
 * When run, ends the pull-to-refresh state of the owner's list view.
 */
package com.prilaria.list;

class ProcessStopTask implements Runnable {
    final DocumentListFragment3 owner;

    ProcessStopTask(DocumentListFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.onRefreshComplete();
    }
}
