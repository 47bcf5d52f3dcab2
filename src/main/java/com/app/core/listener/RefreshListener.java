/*
 * Declares a single no-argument callback that asks for a refresh.
 */
package com.app.core.listener;

public interface RefreshListener {
    void onRefresh();
}
