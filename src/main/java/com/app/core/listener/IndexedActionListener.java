/*
 * Declares callbacks for an index move, a swap, and a named action at an index.
 */
package com.app.core.listener;

public interface IndexedActionListener {
    void onIndexMoved(int index, int value);

    void onIndexSwapped(int count, int index);

    void onNamedAction(int index, String name);
}
