/*
 * Immutable holder of one table row: the constructor sets four final strings and the getters
 * return them unchanged, with nothing parsed or checked.
 */
package com.jalrolix.voffice.datausage;

/**
 * One row of the data usage table: the day and its wifi, mobile and roaming texts.
 */
public class DataUsageRow {
    private final String date, wifiUsage, notWifiUsage, roamingUsage;

    public DataUsageRow(String date, String wifiUsage, String notWifiUsage, String roamingUsage) {
        this.date = date;
        this.wifiUsage = wifiUsage;
        this.notWifiUsage = notWifiUsage;
        this.roamingUsage = roamingUsage;
    }

    public String getDate() { return date; }
    public String getWifiUsage() { return wifiUsage; }
    public String getNotWifiUsage() { return notWifiUsage; }
    public String getRoamingUsage() { return roamingUsage; }
}
