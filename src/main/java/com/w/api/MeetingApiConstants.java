/*
 * Holds final dotted call names and non-final keys for meeting lookups; each key field ends in
 * Param, and its value is the field name without that suffix, so userIdParam holds userId.
 */
package com.w.api;

public class MeetingApiConstants {
    /**
     * The dotted names use two prefixes, myMeeting and MettingWeek, so each method name must stay
     * with its own prefix.
     */
    public static final String getListMeetingPath = "myMeeting.getList";
    public static final String getLstMeetingWeekPath = "MettingWeek.getLstMeetingWeek";
    public static final String getWorkMeetingBgdPath = "myMeeting.getWorkMeetingBGD";
    public static final String getWorkMeetingDirectorPath = "MettingWeek.getWorkMeetingDirector";
    public static final String getListMeetingComanderPath = "myMeeting.getListMeetingComander";
    public static final String getMeetingComanderResultPath = "MettingWeek.getMeetingComanderResult";

    public static String groupIdParam = "groupId";
    public static String userIdParam = "userId";
    public static String userNameParam = "userName";
    public static String typeParam = "type";
    public static String tempTimeParam = "tempTime";
    public static String isBtgdParam = "isBtgd";
    public static String weekTypeParam = "weekType";
    public static String workParam = "work";
}
