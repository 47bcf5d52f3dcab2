/*
 * Holds fixed result keys and integer codes; all are final compile-time constants, copied into the
 * classes that use them.
 */
package com.jalrolix.voffice.utils;

public class ResultCodes {
    public final static String RESPONSE_KEY = "response";

    /**
     * CODE_MINUS_ONE_ALT and CODE_UNSET are both -1, so a -1 value cannot show which was meant.
     */
    public final static int CODE_MINUS_ONE_ALT = -1;
    public final static int CODE_SUCCESS = 0;
    public final static int CODE_ONE = 1;
    public final static int CODE_THREE = 3;
    public final static int CODE_UNSET = -1;

    public static final int CODE_200 = 200;
    public static final int CODE_201 = 201;
    public static final int CODE_404 = 404;
    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_215 = 215;
    public static final int CODE_840 = 840;
    public static final int CODE_218 = 218;

    public final static String ERROR_CODE_KEY = "errorCode";
}
