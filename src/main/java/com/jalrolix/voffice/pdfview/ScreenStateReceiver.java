/*
 * Broadcast receiver that cancels the fragment's load task when the screen turns off. When the
 * user unlocks, it starts a DocumentLoadTask if no page adapter exists yet.
 */
package com.jalrolix.voffice.pdfview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

class ScreenStateReceiver extends BroadcastReceiver {
    final PdfViewerFragment viewer;

    ScreenStateReceiver(PdfViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            this.viewer.screenOff = true;
            if (this.viewer.loadTask != null) {
                // cancel(true) may interrupt the worker thread. BackgroundLoadTask and
                // DocumentLoadTask both clear their running flag in onCancelled.
                this.viewer.loadTask.cancel(true);
            }
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            // skipReload suppresses the whole unlock path, leaving screenOff true.
            if (!this.viewer.skipReload) {
                this.viewer.screenOff = false;
                if (this.viewer.pageAdapter == null) {
                    // A load starts only while pageAdapter is null. The thread pool executor lets
                    // it run alongside other AsyncTasks instead of queuing behind them.
                    this.viewer.loadTask = new DocumentLoadTask(this);
                    this.viewer.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
        }
    }
}
