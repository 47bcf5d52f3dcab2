/*
 * Holds the server endpoint strings and selects the service URL used for requests. Every derived
 * URL is concatenated from baseUrl once, when the class loads, so a later change to baseUrl does
 * not update them. chooseServiceUrl switches serviceUrl between the VIP and standard variants
 * based on GlobalInfo.userCode.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Context;

import com.jalrolix.voffice.flc.R;

public class ServerConfig {
    public static int serverType = 1;
    public static boolean isDebugEnabled;
    public static String baseUrl = "https://portal.example:8591";
    public static String serviceUrl = baseUrl + "/ServiceMobile_V02/resources/";
    public static String serviceUrlStandard = baseUrl + "/ServiceMobile_V02/resources/";
    public static String serviceUrlVip = baseUrl + "/ServiceMobile_V02/resources/";
    public static String versionCheckUrl = baseUrl + "/vtstore/GetNewVersonInfoSrvl?currentDevice=android&versionType=FULL";
    public static String serviceUrlAlt = baseUrl + "/ServiceMobile_V02/resources/";
    public static String serviceUrlTest = baseUrl + "/ServiceMobile_V02/resources/";
    public static String serviceUrlPrimary = baseUrl + "/ServiceMobile_V02/resources/";
    public static String changePasswordUrl = baseUrl + "/passportv3/changePassword";
    public static String voUrl = baseUrl + "/voffice/";
    public static String rpcUrl = voUrl + "rpc";

    // Picks the VIP service URL when the current user is in the VIP list
    public static void chooseServiceUrl(String uuids, Context ctx) {
        boolean foundVip;
        // Throws ClassCastException when ctx is not an Activity, for example an application
        // context.
        Activity activity = (Activity) ctx;
        // A stored VOffice_User_Vip preference takes priority over the R.string.user_vip list. The
        // preference is searched for the user code as a plain substring, while the resource list
        // needs the code between commas, as in ",12,".
        if (VofficeUtils.getStringPref(activity, "VOffice_User_Vip", "").length() > 0) {
            foundVip = VofficeUtils.getStringPref(activity, "VOffice_User_Vip", "").contains(GlobalInfo.userCode);
        } else {
            foundVip = ctx.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",");
        }
        // Only serviceUrl changes; the other URLs keep the values set when the class loaded.
        if (foundVip) {
            serviceUrl = serviceUrlVip;
        } else {
            serviceUrl = serviceUrlStandard;
        }
    }
}
