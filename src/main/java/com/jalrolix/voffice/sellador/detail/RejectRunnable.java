/*
 * Runnable that sets timerDone on DocumentRejectDetailActivity, which RejectConfirmListener checks
 * before acting on a confirm click.
 */
package com.jalrolix.voffice.sellador.detail;

class RejectRunnable implements Runnable{
    DocumentRejectDetailActivity activity;

    RejectRunnable(DocumentRejectDetailActivity documentRejectDetailActivity) {
        activity = documentRejectDetailActivity;
    }

    @Override
    public void run() {
        activity.timerDone = true;
    }
}
