/*
 * Single callback for reacting to a change in layout.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

public abstract interface LayoutListener {
    public abstract void onLayoutChanged();
}
