/*
 * Reads a file index from the "indexFile" extra and asks the activity to confirm a reset for it.
 */
package com.jalrolix.voffice.document.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetFileReceiver extends BroadcastReceiver {
    final DocumentDetailActivity activity;

    ResetFileReceiver(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, so only non-negative indexes reach showResetConfirm.
        int index = intent.getIntExtra("indexFile", -1);
        if (index >= 0) {
            activity.showResetConfirm(index);
        }
    }
}
