/*
 * Holds app-wide constants: preference file names, a 16-byte key length, the encrypted-file
 * suffix, the picture cache folder name, string keys for tabs and fragments, a block of integer
 * constants, and two mutable statics, appContext and isEnabled, that any class can read or
 * overwrite.
 */
package com.jalrolix.voffice.utils;

import android.content.Context;

public class AppConstants {
    public static final String PACKAGE_ROOT = "com.jalrolix";
    /**
     * Built from PACKAGE_ROOT, so it evaluates to "com.jalrolix.preference"; changing the root
     * also changes this file name as well as PACKAGE_NAME and PACKAGE_ID.
     */
    public static final String PREFERENCE_FILE = PACKAGE_ROOT + ".preference";
    public static final String PASSWORD_PREF_FILE = "com.jalrolix.pref_file_password2";
    /**
     * Sixteen bytes, that is 128 bits.
     */
    public static final int KEY_LENGTH_BYTES = 16;
    public static final String ENCRYPTED_SUFFIX = "_encrypted";
    public static final String PICTURE_CACHE_DIR = ".picture_cache";

    public static final String FRAGMENT_MANAGEMENT_KEY = "fragment_management";

    public static final String TAB_SIGN_KEY = "tab_sign";
    public static final String TAB_DOCUMENT_KEY = "tab_document";
    public static final String TAB_CONTACT_KEY = "tab_contact";
    public static final String TAB_CALENDAR_KEY = "tab_calendar";
    public static final String TAB_CHART_KEY = "tab_chart";
    public static final String TAB_STATISTIC_KEY = "tab_statistic";
    public static final String TAB_MORE_KEY = "tab_more";
    public static final String TAB_FINANCIAL_KEY = "tab_finandial";
    public static final String TAB_WORK_KEY = "tab_work";
    public static final String TAB_SPECIALIZED_MANAGEMENT_KEY = "tab_specialized_management";
    public static final String TAB_SEARCH_KEY = "tab_search";
    public static final String TAB_REVIEW_KEY = "tab_review";
    public static final String TAB_WORK_PERSONAL_KEY = "tab_work_personal";
    public static final String FRAGMENT_WORK_UNITS_ASSIGNED_KEY = "fragment_work_units_assigned";
    public static final String FRAGMENT_WORK_ASSIGNED_KEY = "fragment_work_assigned";
    public static final String DOCUMENT_DETAIL_KEY = "document_detail";
    public static final String DOCUMENT_SEND_KEY = "document_send";
    public static final String FRAGMENT_MY_ASSIGN_KEY = "fragment_my_assign";
    public static final String DOCUMENT_TASK_USER_KEY = "document_task_user";

    /**
     * Several of these names share a value: CONST_B and CONST_G are 8; CONST_I, CONST_L and
     * CONST_W are 0; CONST_K and CONST_O are -1; CONST_J and CONST_N are 1; CONST_M and CONST_P
     * are 3. A comparison against one name therefore also matches its twin.
     */
    public static final int CONST_A = 2;
    public static final int CONST_B = 8;
    public static final int CONST_C = 25;
    public static final int CONST_D = 10;
    public static final int CONST_E = 7;
    public static final int CONST_F = 12;
    public static final int CONST_G = 8;
    public static final int CONST_H = 9;
    public static final int CONST_I = 0;
    public static final int CONST_J = 1;
    public static final int CONST_K = -1;
    public static final int CONST_L = 0;
    public static final int CONST_M = 3;
    public static final int CONST_N = 1;
    public static final int CONST_O = -1;
    public static final int CONST_P = 3;
    public static final int CONST_V = -3;
    public static final int CONST_W = 0;
    public static final int CONST_X = 4;
    public static final int CONST_Y = 5;
    public static final int CONST_Z = 45;
    public static final String PACKAGE_NAME = PACKAGE_ROOT;
    public static final String PACKAGE_ID = PACKAGE_ROOT;
    /**
     * Static and mutable, and null until some code assigns it; holding a Context here keeps it
     * reachable for the life of the process.
     */
    public static Context appContext;
    public static boolean isEnabled = true;
}
