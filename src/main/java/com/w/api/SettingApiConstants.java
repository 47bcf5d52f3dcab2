/*
 * Holds the table name tbl_Setting, keys for settings and password changes, and three final
 * values: one upper-case key and two dotted call names.
 */
package com.w.api;

public class SettingApiConstants {
    public static String settingTable = "tbl_Setting";
    public static String textName = "textName";
    public static String value = "value";
    public static String status = "status";
    public static String orderStatus = "orderStatus";
    public static String userId = "userId";
    public static String newPassWord = "newPassWord";
    public static String oldPassord = "oldPassord";
    public static String confirmPassword = "confirmPassword";
    public static final String configDownloadKey = "CONFIGDOWNLOAD";
    /**
     * The two sign-timeout names use different prefixes, MobileDigitalSign here and staff in
     * updateSignTimeoutPath.
     */
    public static final String getListSignTimeoutPath = "MobileDigitalSign.getListSignTimeout";
    public static String listSignTimeout = "listSignTimeout";
    public static String name = "name";
    public static String code = "code";
    public static String signTimeout = "signTimeout";
    public static final String updateSignTimeoutPath = "staff.updateSignTimeout";
}
