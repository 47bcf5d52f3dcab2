/*
 * Declares a single no-argument callback an implementer runs when notified of an action.
 */
package com.app.core.listener;

public interface ActionListener {
    void onAction();
}
