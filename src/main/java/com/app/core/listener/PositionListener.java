/*
 * Declares two callbacks that pass an int position: one for selection, one for change.
 */
package com.app.core.listener;

public interface PositionListener {
    void onPositionSelected(int position);

    void onPositionChanged(int position);
}
