/*
 * Defines five int constants for the layout table, each name ending in its value's hexadecimal
 * form, as 2131361792 is 0x7F0A0000.
 */
package com.m.resources;

public final class LayoutValues {

    public static final int RES_7F0A0000 = 2131361792;
    public static final int RES_7F0A0001 = 2131361793;
    public static final int RES_7F0A0002 = 2131361794;
    public static final int RES_7F0A0003 = 2131361795;
    public static final int RES_7F0A000E = 2131361806;

    private LayoutValues() {
    }
}
