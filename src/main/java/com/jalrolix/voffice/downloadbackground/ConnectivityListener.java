/*
 * Callback pair that NetworkStateReceiver fires as Wi-Fi connectivity changes.
 */
package com.jalrolix.voffice.downloadbackground;

public interface ConnectivityListener {
    void onConnected();

    void onDisconnected();
}
