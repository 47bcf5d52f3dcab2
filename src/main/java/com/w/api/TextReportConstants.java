/*
 * Holds names for rejected-signature reports: four dotted TextReportAction call names, one slkd
 * call name and single-word keys. Unlike most of the other constants classes here, even its dotted
 * names are not final.
 */
package com.w.api;

public class TextReportConstants {
    public static String getListStaffByRejectSignPath = "TextReportAction.getListStaffByRejectSign";
    public static String getLstDeatilDocRejectedByUserLoginPath = "TextReportAction.getLstDeatilDocRejectedByUserLogin";
    public static String getLstDetailDocRejectedOfStaffPath = "TextReportAction.getLstDetailDocRejectedOfStaff";
    public static String getStatisticalLineReportRejectPath = "TextReportAction.getStatisticalLineReportReject";
    /**
     * Same value as RegionReportConstants.getListImgPath, slkd.getListImgPath.
     */
    public static String slkdImgPath = "slkd.getListImgPath";
    public static String listType = "listType";
    public static String getMonthYear = "getMonthYear";
    public static String listImg = "listImg";
    public static String imgURL = "imgURL";
    public static String imgName = "imgName";
    public static String listStaffTopFlashsign = "listStaffTopFlashsign";
    public static String countText = "countText";
    public static String staffId = "staffId";
    public static String fullName = "fullName";
    /**
     * The value is deparmentName exactly, so a key spelled departmentName would be a different
     * string.
     */
    public static String deparmentName = "deparmentName";
    public static String email = "email";
    public static String dateReject = "dateReject";
    public static String groupSender = "groupSender";
    public static String textTitle = "textTitle";
    public static String textId = "textId";
    public static String commentReject = "commentReject";
    public static String isFromUserDetail = "isFromUserDetail";
    public static String isFromList = "isFromList";
}
