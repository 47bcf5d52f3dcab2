/*
 * Runnable that, when run, asks the given detail activity to reload its missions.
 */
package com.jalrolix.voffice.document.detail;

class DocumentDetailRefreshTask implements Runnable {
    final DocumentDetailActivity activity;

    DocumentDetailRefreshTask(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadMissions();
    }
}
