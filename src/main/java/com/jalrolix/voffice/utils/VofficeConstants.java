/*
 * Interface of string, char and boolean constants used as keys, intent actions, literal words and
 * separators; interface fields are implicitly public static final, so an implementing class can
 * use them unqualified.
 */
package com.jalrolix.voffice.utils;

public interface VofficeConstants {
    String XDBH_C_KEY = "xdbh_c";
    String XDBH_D_KEY = "xdbh_d";
    String CTBH_C_KEY = "ctbh_c";
    String CTBH_D_KEY = "ctbh_d";
    String BH_C_KEY = "bh_c";
    String BH_D_KEY = "bh_d";
    String XD_KEY = "xd";
    String KY_KEY = "ky";
    String KY_CT_KEY = "kyct";
    String VB_KEY = "vb";

    String PLACEHOLDER = "xxx";
    /**
     * Pattern for text with a two-digit day, a two-digit month and a four-digit year.
     */
    String DATE_PATTERN = "dd/MM/yyyy";

    String NULL_TEXT = "null";
    String START_APP_ACTION = "startAPP";
    String ONLINE_LIST_TYPE = "DOCUMETONLINELIST";
    String TRUE_TEXT = "true";
    String FALSE_TEXT = "false";

    /**
     * SPACE_TEXT and SPACE hold the same value, as do EMPTY_TEXT, EMPTY_VALUE and EMPTY.
     */
    String SPACE_TEXT = " ";
    String EMPTY_TEXT = "";

    boolean FLAG_DISABLED = false;

    String ACTION_PREFIX = "project.vofice.action";
    String HASH_CODE_ACTION = "project.vofice.hashCode";

    String EMPTY_VALUE = "";

    String PERCENT_SIGN = "%";
    String EMPTY = "";
    String AT_SIGN = "@";
    char AT_CHAR = '@';
    char SPACE_CHAR = ' ';
    String METHOD_POST = "POST";
    String NOTIFICATION_ACTION = "NOTIFICATION";
    String MENTION_PREFIX = " @";
    String SPACE = " ";
    String PLATFORM_ANDROID = "Android";

}
