/*
 * Holds named int constants in a class that cannot be instantiated; each value equals the
 * hexadecimal number spelled in its name.
 */
package com.mobeta.android.dslv;

public final class ResourceIds7F0A {
	private ResourceIds7F0A() {}

    public static final int ID_7F0A0000 = 2131361792;
    public static final int ID_7F0A0001 = 2131361793;
    public static final int ID_7F0A0002 = 2131361794;
    public static final int ID_7F0A0003 = 2131361795;
    public static final int ID_7F0A000E = 2131361806;
}
