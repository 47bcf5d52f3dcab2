/*
 * Broadcast receiver that turns connectivity broadcasts into a tri-state connected flag and pushes
 * it to the registered ConnectivityListener objects. Each broadcast with extras updates the flag
 * and then notifies every listener, even if the value did not change. A listener added later gets
 * the current value at once.
 */
package com.jalrolix.voffice.downloadbackground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {
    protected List<ConnectivityListener> listeners;
    /**
     * Null until the first broadcast that decides it; listeners are not called while it is null.
     */
    protected Boolean connected;

    public NetworkStateReceiver() {
        listeners = new ArrayList<ConnectivityListener>();
        connected = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || intent.getExtras() == null) {
            return;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();

        // Only an active Wi-Fi connection sets true; a mobile connection without the
        // no-connectivity extra leaves the previous value in place.
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI && ni.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
            connected = false;
        }

        notifyAllListeners();
    }

    private void notifyListener(ConnectivityListener listener) {
        if (connected == null || listener == null) {
            return;
        }

        if (connected == true) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }

    private void notifyAllListeners() {
        for (ConnectivityListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public void addListener(ConnectivityListener l) {
        listeners.add(l);

        notifyListener(l);
    }

    public void removeListener(ConnectivityListener l) {
        listeners.remove(l);
    }
}
