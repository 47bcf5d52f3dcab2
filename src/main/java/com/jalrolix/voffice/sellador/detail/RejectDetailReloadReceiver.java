/*
 * On a broadcast, resets DocumentRejectDetailActivity's reload state and id lists, reloads the
 * text detail for textId and posts ReloadSignListRunnable one second later.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class RejectDetailReloadReceiver extends BroadcastReceiver {
    final DocumentRejectDetailActivity activity;

    RejectDetailReloadReceiver(DocumentRejectDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.showLoading();
        this.activity.pendingReload = true;
        // These flags are static, so the reset applies to the class rather than only this
        // instance.
        DocumentRejectDetailActivity.reloadPending = false;
        DocumentRejectDetailActivity.hasEnglishCmFile = false;
        this.activity.submitterIds.clear();
        this.activity.reviewerIds.clear();
        this.activity.initialIds.clear();
        // All four id lists are emptied before loadTextDetail runs.
        this.activity.fileIds.clear();
        this.activity.loadTextDetail(this.activity.textId);
        // The 1000 ms delay starts here; the Handler uses the looper of the thread running
        // onReceive.
        new Handler().postDelayed(new ReloadSignListRunnable(this), 1000);
    }
}
