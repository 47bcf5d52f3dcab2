/*
 * Holds two int constants with consecutive values in the 0x7f0d high half.
 */
package com.w.g.resources;

public final class ExtraResourceIds {

    private ExtraResourceIds() {
    }

    public static final int valueA = 0x7f0d0000;
    public static final int valueB = 0x7f0d0001;
}
