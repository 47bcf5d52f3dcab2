/*
 * Holds named int constants for the color table, which other code reads by name with values fixed
 * at compile time. Each RES_ name ends in the hexadecimal form of its value, so 2131624105 is
 * 0x7F0E00A9, and the twenty-nine values from 0x7F0E00A9 to 0x7F0E00C5 rise by one per line.
 */
package com.m.resources;

public final class ColorValues {

    public static final int RES_7F0E00A9 = 2131624105;
    public static final int RES_7F0E00AA = 2131624106;
    public static final int RES_7F0E00AB = 2131624107;
    public static final int RES_7F0E00AC = 2131624108;
    public static final int RES_7F0E00AD = 2131624109;
    public static final int RES_7F0E00AE = 2131624110;
    public static final int RES_7F0E00AF = 2131624111;
    public static final int RES_7F0E00B0 = 2131624112;
    public static final int RES_7F0E00B1 = 2131624113;
    public static final int RES_7F0E00B2 = 2131624114;
    public static final int RES_7F0E00B3 = 2131624115;
    public static final int RES_7F0E00B4 = 2131624116;
    public static final int RES_7F0E00B5 = 2131624117;
    public static final int RES_7F0E00B6 = 2131624118;
    public static final int RES_7F0E00B7 = 2131624119;
    public static final int RES_7F0E00B8 = 2131624120;
    public static final int RES_7F0E00B9 = 2131624121;
    public static final int RES_7F0E00BA = 2131624122;
    public static final int RES_7F0E00BB = 2131624123;
    public static final int RES_7F0E00BC = 2131624124;
    public static final int RES_7F0E00BD = 2131624125;
    public static final int RES_7F0E00BE = 2131624126;
    public static final int RES_7F0E00BF = 2131624127;
    public static final int RES_7F0E00C0 = 2131624128;
    public static final int RES_7F0E00C1 = 2131624129;
    public static final int RES_7F0E00C2 = 2131624130;
    public static final int RES_7F0E00C3 = 2131624131;
    public static final int RES_7F0E00C4 = 2131624132;
    public static final int RES_7F0E00C5 = 2131624133;
    /**
     * Values jump here from 0x7F0E00C5 to 0x7F0E00F2 (2131624133 to 2131624178), then to
     * 0x7F0E0563 and 0x7F0E060F, so a new entry must take the value that matches its own name
     * rather than follow the line above it.
     */
    public static final int RES_7F0E00F2 = 2131624178;
    public static final int RES_7F0E0563 = 2131625315;
    public static final int RES_7F0E060F = 2131625487;

    /**
     * Private, so the class, being final with only static members, cannot be instantiated from
     * outside.
     */
    private ColorValues() {
    }
}
