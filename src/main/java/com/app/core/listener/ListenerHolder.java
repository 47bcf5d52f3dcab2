/*
 * Holds two static StateListener slots shared process-wide; either one may be null until it is
 * assigned.
 */
package com.app.core.listener;

public class ListenerHolder {
    public static StateListener primaryListener, secondaryListener;
}
