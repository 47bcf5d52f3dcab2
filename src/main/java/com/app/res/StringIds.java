/*
 * Holds integer constants for the string group; each is 0x7F0E0000 = 2131623936 plus the low part
 * ending its name, so STRING_7F0E00C3 is 2131623936 + 195 = 2131624131. Being compile-time
 * constants, they are inlined into the classes that read them, and those classes need a recompile
 * when a value changes.
 */
package com.app.res;

public final class StringIds {
    private StringIds() {
    }

    /**
     * The first eight entries are scattered: 0xC3 to 0xC5, then 0xC8, 0xF2 and larger values up to
     * 0x60F.
     */
    public static final int STRING_7F0E00C3 = 2131624131;

    public static final int STRING_7F0E00C4 = 2131624132;

    public static final int STRING_7F0E00C5 = 2131624133;

    public static final int STRING_7F0E00C8 = 2131624136;

    public static final int STRING_7F0E00F2 = 2131624178;

    public static final int STRING_7F0E03B0 = 2131624880;

    /**
     * 0x563 is 1379, giving 2131623936 + 1379 = 2131625315.
     */
    public static final int STRING_7F0E0563 = 2131625315;

    public static final int STRING_7F0E060F = 2131625487;

    /**
     * From here to the end the low parts run without a gap from 0xA9 to 0xC2, directly below the
     * 0xC3 declared first.
     */
    public static final int STRING_7F0E00A9 = 2131624105;

    public static final int STRING_7F0E00AA = 2131624106;

    public static final int STRING_7F0E00AB = 2131624107;

    public static final int STRING_7F0E00AC = 2131624108;

    public static final int STRING_7F0E00AD = 2131624109;

    public static final int STRING_7F0E00AE = 2131624110;

    public static final int STRING_7F0E00AF = 2131624111;

    public static final int STRING_7F0E00B0 = 2131624112;

    public static final int STRING_7F0E00B1 = 2131624113;

    public static final int STRING_7F0E00B2 = 2131624114;

    public static final int STRING_7F0E00B3 = 2131624115;

    public static final int STRING_7F0E00B4 = 2131624116;

    public static final int STRING_7F0E00B5 = 2131624117;

    public static final int STRING_7F0E00B6 = 2131624118;

    public static final int STRING_7F0E00B7 = 2131624119;

    public static final int STRING_7F0E00B8 = 2131624120;

    public static final int STRING_7F0E00B9 = 2131624121;

    public static final int STRING_7F0E00BA = 2131624122;

    public static final int STRING_7F0E00BB = 2131624123;

    public static final int STRING_7F0E00BC = 2131624124;

    public static final int STRING_7F0E00BD = 2131624125;

    public static final int STRING_7F0E00BE = 2131624126;

    public static final int STRING_7F0E00BF = 2131624127;

    public static final int STRING_7F0E00C0 = 2131624128;

    public static final int STRING_7F0E00C1 = 2131624129;

    public static final int STRING_7F0E00C2 = 2131624130;
}
