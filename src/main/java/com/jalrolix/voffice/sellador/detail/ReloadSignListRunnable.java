/*
 * When run, sends a broadcast with action "Reload_List_Sign" through the receiver host's activity,
 * so receivers registered for that action get it.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.Intent;

class ReloadSignListRunnable implements Runnable {
    final RejectDetailReloadReceiver host;

    ReloadSignListRunnable(RejectDetailReloadReceiver host) {
        this.host = host;
    }

    @Override
    public void run() {
        Intent reload = new Intent("Reload_List_Sign");
        host.activity.sendBroadcast(reload);
    }
}
