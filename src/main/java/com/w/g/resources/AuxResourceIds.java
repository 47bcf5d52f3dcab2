/*
 * Holds two int constants with consecutive values in the 0x7f0c high half.
 */
package com.w.g.resources;

public final class AuxResourceIds {

    private AuxResourceIds() {
    }

    public static final int valueA = 0x7f0c0000;
    public static final int valueB = 0x7f0c0001;
}
