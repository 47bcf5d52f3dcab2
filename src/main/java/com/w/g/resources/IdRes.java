/*
 * Holds fifteen int constants, ID_0 through ID_14, whose values rise by exactly one each, in a
 * final class used only through its static fields.
 */
package com.w.g.resources;

public final class IdRes {
    /**
     * Each ID_n equals ID_0 plus n, for example ID_14 is 2131361792 + 14 = 2131361806.
     */
    public static final int ID_0 = 2131361792;
    public static final int ID_1 = 2131361793;
    public static final int ID_2 = 2131361794;
    public static final int ID_3 = 2131361795;
    public static final int ID_4 = 2131361796;
    public static final int ID_5 = 2131361797;
    public static final int ID_6 = 2131361798;
    public static final int ID_7 = 2131361799;
    public static final int ID_8 = 2131361800;
    public static final int ID_9 = 2131361801;
    public static final int ID_10 = 2131361802;
    public static final int ID_11 = 2131361803;
    public static final int ID_12 = 2131361804;
    public static final int ID_13 = 2131361805;
    public static final int ID_14 = 2131361806;

    /**
     * A private constructor stops other classes from creating instances.
     */
    private IdRes() {
    }
}
