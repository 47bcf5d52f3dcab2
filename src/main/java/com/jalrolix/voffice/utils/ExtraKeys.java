/*
 * Public static final String constants for key names. Each one is a compile-time constant, so uses
 * in other classes are inlined, and a changed value only reaches those classes when they are
 * recompiled. All values are distinct, so no two keys read or write the same entry.
 */
package com.jalrolix.voffice.utils;

public class ExtraKeys {
    /**
     * OBJECT_KEY and OBJECT_KEY_2 differ only by a trailing 2, so they name two separate entries.
     */
    public static final String OBJECT_KEY = "oject";
    public static final String OBJECT_KEY_2 = "oject2";
    public static final String VOF2_KEY = "vof2key";


    public static final String DOCUMENT_ID_LIST = "lstDocumentId";
    public static final String IS_MARK_LIST = "lstIsMark";
    public static final String PATH = "path";
    public static final String HELP = "help";
    public static final String DOC_CODE = "docCode";
    public static final String PER_LOAD = "perLoad";
    public static final String LOADED = "loaded";
    public static final String SEARCH = "search";
    public static final String BUNDLE = "bundle";
    public static final String SIGN_LISTENER = "sign_listener";
    public static final String IS_TASK = "isTask";

    public static final String LOGIN_PHONE = "loginPhone";
    public static final String LOGIN_PASSWORD = "loginPassword";
    public static final String LOGIN_PHONE_MODEL = "loginPhoneModel";
    public static final String LOGIN_STATUS = "loginStatus";

    public static final String PLATFORM = "platform";
    public static final String IS_REMEMBER = "isRemember";

    public static final String DISPLAY_NAME = "displayName";
    public static final String IMAGE_DATA = "imageData";
    public static final String BITMAP_DATA = "bitmapData";
    public static final String DATA = "data";
    public static final String SESSION_ID = "sessionID";

    /**
     * Unlike the camel-case values around it, this value is in upper case with underscores;
     * lookups match the exact text, case included.
     */
    public static final String GLOBAL_BUNDLE_EXTRA = "INTENT_GLOBAL_BUNDLE";
    public static final String AES_KEY = "aesKey";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String USER_NAME = "userName";
    public static final String PASSWORD = "password";

    public static final String TYPE = "type";
    public static final String METHOD = "method";
    public static final String PARAMS = "params";

    public static final String LOGIN_NAME = "loginName";

    public static final String LANGUAGE = "language";
    /**
     * LANG_VI and LANG_EN hold two-letter language codes rather than key names.
     */
    public static final String LANG_VI = "vi";
    public static final String LANG_EN = "en";

    public static final String USER_ID = "userId";
    public static final String KEY_SEARCH = "keySearch";

}
