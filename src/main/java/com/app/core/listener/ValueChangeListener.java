/*
 * Declares one callback that passes a string value together with a success flag.
 */
package com.app.core.listener;

public interface ValueChangeListener {
    void onValueChanged(String value, boolean success);
}
