package com.prilaria.list;

class ProcessStopTask implements Runnable {
    final DocumentListFragment3 owner;

    ProcessStopTask(DocumentListFragment3 paramDocumentListFragment3) {
        this.owner = paramDocumentListFragment3;
    }

    @Override
    public void run() {
        // Tells the list view to stop its running refresh or loading state.
        this.owner.listView.onRefreshComplete();
    }
}
