/*
 * Local database file name, schema version and application label.
 */
package com.jalrolix.voffice.utils;

public class DbConstants {
    public static final String DB_NAME = "VOFFICEDB.db";
    public static final int DB_VERSION = 12;
    public static final String DB_APP_NAME = "VOFFICE";
}
