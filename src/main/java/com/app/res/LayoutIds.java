/*
 * Holds integer constants for the layout group, each equal to 0x7F0B0000 = 2131427328 plus the low
 * part ending its name; LAYOUT_7F0B016C is 2131427328 + 364 = 2131427692. As compile-time
 * constants, the values are copied into any class that reads them, so changing one needs those
 * classes recompiled.
 */
package com.app.res;

/**
 * Final with a private constructor, so the class serves only as a static holder.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * 0x1A is 26, giving 2131427354. It is declared first, although the run 0x00 to 0x19 that
     * precedes it numerically is declared last.
     */
    public static final int LAYOUT_7F0B001A = 2131427354;

    /**
     * 0x16C through 0x17A form a contiguous run of fifteen values, 2131427692 to 2131427706.
     */
    public static final int LAYOUT_7F0B016C = 2131427692;

    public static final int LAYOUT_7F0B016D = 2131427693;

    public static final int LAYOUT_7F0B016E = 2131427694;

    public static final int LAYOUT_7F0B016F = 2131427695;

    public static final int LAYOUT_7F0B0170 = 2131427696;

    public static final int LAYOUT_7F0B0171 = 2131427697;

    public static final int LAYOUT_7F0B0172 = 2131427698;

    public static final int LAYOUT_7F0B0173 = 2131427699;

    public static final int LAYOUT_7F0B0174 = 2131427700;

    public static final int LAYOUT_7F0B0175 = 2131427701;

    public static final int LAYOUT_7F0B0176 = 2131427702;

    public static final int LAYOUT_7F0B0177 = 2131427703;

    public static final int LAYOUT_7F0B0178 = 2131427704;

    public static final int LAYOUT_7F0B0179 = 2131427705;

    public static final int LAYOUT_7F0B017A = 2131427706;

    public static final int LAYOUT_7F0B01C6 = 2131427782;

    public static final int LAYOUT_7F0B01C7 = 2131427783;

    public static final int LAYOUT_7F0B01C8 = 2131427784;

    /**
     * 0x1DC is 476, giving 2131427804, the largest value here.
     */
    public static final int LAYOUT_7F0B01DC = 2131427804;

    /**
     * Low part 0 equals the prefix itself; from here to the end the low parts run from 0x00 to
     * 0x19 without gaps.
     */
    public static final int LAYOUT_7F0B0000 = 2131427328;

    public static final int LAYOUT_7F0B0001 = 2131427329;

    public static final int LAYOUT_7F0B0002 = 2131427330;

    public static final int LAYOUT_7F0B0003 = 2131427331;

    public static final int LAYOUT_7F0B0004 = 2131427332;

    public static final int LAYOUT_7F0B0005 = 2131427333;

    public static final int LAYOUT_7F0B0006 = 2131427334;

    public static final int LAYOUT_7F0B0007 = 2131427335;

    public static final int LAYOUT_7F0B0008 = 2131427336;

    public static final int LAYOUT_7F0B0009 = 2131427337;

    public static final int LAYOUT_7F0B000A = 2131427338;

    public static final int LAYOUT_7F0B000B = 2131427339;

    public static final int LAYOUT_7F0B000C = 2131427340;

    public static final int LAYOUT_7F0B000D = 2131427341;

    public static final int LAYOUT_7F0B000E = 2131427342;

    public static final int LAYOUT_7F0B000F = 2131427343;

    public static final int LAYOUT_7F0B0010 = 2131427344;

    public static final int LAYOUT_7F0B0011 = 2131427345;

    public static final int LAYOUT_7F0B0012 = 2131427346;

    public static final int LAYOUT_7F0B0013 = 2131427347;

    public static final int LAYOUT_7F0B0014 = 2131427348;

    public static final int LAYOUT_7F0B0015 = 2131427349;

    public static final int LAYOUT_7F0B0016 = 2131427350;

    public static final int LAYOUT_7F0B0017 = 2131427351;

    public static final int LAYOUT_7F0B0018 = 2131427352;

    public static final int LAYOUT_7F0B0019 = 2131427353;
}
