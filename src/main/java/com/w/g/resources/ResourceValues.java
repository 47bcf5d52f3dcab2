/*
 * Holds three int constants with consecutive values starting at 2131820544 and cannot be
 * instantiated.
 */
package com.w.g.resources;

public final class ResourceValues {
    public static final int valueA = 2131820544;

    public static final int valueB = 2131820545;

    public static final int valueC = 2131820546;

    private ResourceValues() {
    }
}
