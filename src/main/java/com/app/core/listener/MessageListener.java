/*
 * Declares one callback that delivers a single message string.
 */
package com.app.core.listener;

public interface MessageListener {
    void onMessage(String message);
}
