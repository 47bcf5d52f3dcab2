/*
 * Runnable that sets its DocumentListFragment3's refreshed flag to false.
 */
package com.prilaria.list;

class ResetFlagTask implements Runnable {
    final DocumentListFragment3 owner;
    ResetFlagTask(DocumentListFragment3 fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.refreshed = false;
    }
}
