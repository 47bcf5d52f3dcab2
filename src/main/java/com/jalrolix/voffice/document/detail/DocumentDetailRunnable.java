/*
 * Runnable wrapper that calls loadTasks on the given DocumentDetailActivity on whatever thread
 * runs it.
 */
package com.jalrolix.voffice.document.detail;

class DocumentDetailRunnable implements Runnable {
    final DocumentDetailActivity activity;

    DocumentDetailRunnable(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadTasks();
    }
}
