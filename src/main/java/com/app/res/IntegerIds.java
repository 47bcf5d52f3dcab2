/*
 * Holds five integer constants, each the prefix 0x7F0A0000 = 2131361792 plus its name's low part,
 * so 0x0E gives 2131361806.
 */
package com.app.res;

public final class IntegerIds {
    private IntegerIds() {
    }

    public static final int INTEGER_7F0A0000 = 2131361792;

    public static final int INTEGER_7F0A0001 = 2131361793;

    public static final int INTEGER_7F0A0002 = 2131361794;

    public static final int INTEGER_7F0A0003 = 2131361795;

    public static final int INTEGER_7F0A000E = 2131361806;
}
