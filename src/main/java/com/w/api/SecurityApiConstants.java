/*
 * Holds the table name tbl_Security and four single-word keys, none of them final.
 */
package com.w.api;

public class SecurityApiConstants {
    public static String securityTable = "tbl_Security";
    public static String loginName = "loginName";
    public static String loginPass = "loginPass";
    public static String certificate = "certificate";
    public static String partServer = "partServer";
}
