/*
 * Holds nine consecutive int constants, a to i, from 2131034112 to 2131034120, in a final class
 * whose private constructor blocks instances.
 */
package com.viewpagerindicator;

public final class l {

    private l() { }

    public static final int a = 2131034112;
    public static final int b = 2131034113;
    public static final int c = 2131034114;
    public static final int d = 2131034115;
    public static final int e = 2131034116;
    public static final int f = 2131034117;
    public static final int g = 2131034118;
    public static final int h = 2131034119;
    public static final int i = 2131034120;
}
