/*
 * Holds twelve int constants, a to l, running from 2130771968 to 2130771979, in a final class that
 * cannot be instantiated.
 */
package com.viewpagerindicator;

public final class j {
    
    private j() { }
    
    /**
     * Each value is exactly one more than the one before, with no gaps.
     */
    public static final int a = 2130771968;
    public static final int b = 2130771969;
    public static final int c = 2130771970;
    public static final int d = 2130771971;
    public static final int e = 2130771972;
    public static final int f = 2130771973;
    public static final int g = 2130771974;
    public static final int h = 2130771975;
    public static final int i = 2130771976;
    public static final int j = 2130771977;
    public static final int k = 2130771978;
    public static final int l = 2130771979;
}
