/*
 * Declares five callbacks, each passing a message and a boolean flag, for select, check, uncheck,
 * enable and disable events.
 */
package com.app.core.listener;

public interface FlagChangeListener {
    void onSelected(String message, boolean flag);

    void onChecked(String message, boolean flag);

    void onUnchecked(String message, boolean flag);

    void onEnabled(String message, boolean flag);

    void onDisabled(String message, boolean flag);
}
