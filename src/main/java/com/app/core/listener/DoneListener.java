/*
 * Declares a single no-argument callback that signals something is done.
 */
package com.app.core.listener;

public interface DoneListener {
    void onDone();
}
