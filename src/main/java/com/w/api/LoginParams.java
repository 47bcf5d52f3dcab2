/*
 * Holds shared string keys for login data: a table name, the field names of a signed-in user
 * record, and keys for logout, a common message and the change-password popup flag.
 */
package com.w.api;

public class LoginParams {

    /**
     * All fields are public static and not final, so any code can reassign them at runtime, and
     * every reader then sees the new value.
     */
    public static String tableLogin = "tbl_Login";
    public static String paramLoginName = "loginName";
    public static String paramFullName = "fullName";
    public static String paramLoginPass = "loginPass";
    public static String paramIdUser = "idUser";
    public static String paramDateLogin = "dateLogin";
    public static String paramLoginGroupIdKey = "groupId";
    public static String paramRoleId = "roleId";
    public static String paramJobTitle = "jobTitle";
    public static String paramGroupName = "groupName";
    public static String paramStateLogin = "stateLogin";
    public static String paramMutiSign = "mutiSign";
    public static String paramIsSecrectary = "isSecrectary";
    public static String paramLstGroupId = "lstGroupId";
    public static String paramNewFeature = "newFeature";
    public static String paramEmail = "email";

    /**
     * These three keys sit apart from the user record fields. keyOpenPopupChangePass uses an
     * upper-case value, unlike the camel-case field names above.
     */
    public static String paramLogOut = "logOut";
    public static String paramMessCommon = "messCommon";
    public static String keyOpenPopupChangePass = "ISOPEN_POPUP_CHANGE_PASS";
}
