package com.prilaria.list;

/**
 * Posted to clear the inbox's refreshed flag once the delayed work runs.
 */
class ResetFlagTask implements Runnable {
    final InboxFragment owner;
    ResetFlagTask(InboxFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.refreshed = false;
    }
}
