/*
 * Holds one meeting's data, mostly as strings, and builds lists of meetings from JSON.
 * parseMeetings reads an object containing a lstMeeting array and requires every key it reads.
 * parseMeetingsArray reads a bare array and checks each key with has, except meetingId. Both
 * methods derive dayOfWeek from the meeting date through Calendar. copy makes a new instance
 * carrying a subset of the fields and a caller-given index. The fields are String, Boolean or int,
 * all of which Java serialization can write, as Serializable requires.
 */
package com.jalrolix.voffice.calendar;

import com.jalrolix.voffice.utils.Constants;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Meeting implements Serializable {

    private String subject;
    private String roomName;
    private String duration;
    private String participant;
    private String mainMeeting;
    private String meetingTime;
    private String meetingTheme;
    private String meetingNote;
    /**
     * Holds Calendar.DAY_OF_WEEK as a string, "1" for Sunday through "7" for Saturday, or null
     * when no date was parsed.
     */
    private String dayOfWeek;
    /**
     * Stays null until setSelected is called, so unboxing getSelected() before then throws
     * NullPointerException.
     */
    private Boolean selected;
    private String status;
    private String meetingDate;
    private String preMeetingTask;
    private String userFullName;
    private String president;
    private String supporter;
    private int order;
    private String meetingId;
    private String meetingScope;
    private String startWorkTime;
    private String endWorkTime;
    private int mode;
    private String content;
    private int index;

    private String scheduleId;
    /**
     * Starts as false, unlike selected.
     */
    Boolean expanded = false;

    public Boolean getSelected() {
        return selected;
    }

    public String getSubject() {
        return subject;
    }

    public String getSupporter() {
        return supporter;
    }

    public String getUserFullName() {
        return userFullName;
    }

    /**
     * Returns null, not an empty list, when response is null or lstMeeting is absent. Every listed key
     * must exist, or getString throws.
     */
    public List<Meeting> parseMeetings(JSONObject response) throws JSONException, ParseException {
        JSONObject jo;
        int size;
        Meeting item = null;
        // Allocated before the null checks, which return null rather than this empty list.
        List<Meeting> listMeetings = new ArrayList<Meeting>();
        if (response == null) {
            return null;
        }

        if (response.isNull("lstMeeting")) {
            return null;
        }

        // A present but empty array gives an empty list.
        JSONArray meetingArray = response.getJSONArray("lstMeeting");
        size = meetingArray.length();
        for (int i = 0; i < size; i++) {
            jo = meetingArray.getJSONObject(i);
            item = new Meeting();
            // meetingId must be an integer and is stored as its decimal string; for example, 1024
            // becomes "1024". A non-numeric value throws JSONException and ends the whole parse.
            item.setMeetingId(String.valueOf(jo.getInt("meetingId")));
            // Both branches store the same string, so an empty value stays "" and any other value
            // is kept as is.
            if (jo.getString("president").equals("")) {
                item.setPresident("");
            } else {
                item.setPresident(jo.getString("president"));
            }
            if (jo.getString("supporter").equals("")) {
                item.setSupporter("");
            } else {
                item.setSupporter(jo.getString("supporter"));
            }
            if (jo.getString("startWorkTime").equals("")) {
                item.setStartWorkTime("");
            } else {
                item.setStartWorkTime(jo.getString("startWorkTime"));
            }
            // The end time is read from the key endtWorkTime, not endWorkTime.
            if (jo.getString("endtWorkTime").equals("")) {
                item.setEndWorkTime("");
            } else {
                item.setEndWorkTime(jo.getString("endtWorkTime"));
            }
            if (jo.getString("status").equals("")) {
                item.setStatus("");
            } else {
                item.setStatus(jo.getString("status"));
            }
            if (jo.getString("subject").equals("")) {
                item.setSubject("");
            } else {
                item.setSubject(jo.getString("subject"));
            }
            // Here meetingTime comes from the key "date"; parseMeetingsArray reads "meetingTime"
            // instead.
            if (jo.getString("date").equals("")) {
                item.setMeetingTime("");
            } else {
                item.setMeetingTime(jo.getString("date"));
            }
            if (jo.getString("meetingScope").equals("")) {
                item.setMeetingScope("");
            } else {
                item.setMeetingScope(jo.getString("meetingScope"));
            }

            if (jo.getString("duration").equals("")) {
                item.setDuration("");
            } else {
                item.setDuration(jo.getString("duration"));
            }
            if (jo.getString("mainMeeting").equals("")) {
                item.setMainMeeting("");
            } else {
                item.setMainMeeting(jo.getString("mainMeeting"));
            }
            if (jo.getString("roomName").equals("")) {
                item.setRoomName("");
            } else {
                item.setRoomName(jo.getString("roomName"));
            }
            if (jo.getString("preMeetingTask").equals("")) {
                item.setPreMeetingTask("");
            } else {
                item.setPreMeetingTask(jo.getString("preMeetingTask"));
            }
            if (jo.getString("participant").equals("")) {
                item.setParticipant("");
            } else {
                item.setParticipant(jo.getString("participant"));
            }
            if (jo.getString("userFullName").equals("")) {
                item.setUserFullName("");
            } else {
                item.setUserFullName(jo.getString("userFullName"));
            }
            // dayOfWeek is set only when meetingDate is non-empty, so an empty date leaves it
            // null.
            if (jo.getString("meetingDate").equals("")) {
                item.setMeetingDate("");
            } else {
                // The stored meetingDate keeps any surrounding whitespace, while the parse below
                // works on the trimmed copy.
                item.setMeetingDate(jo.getString("meetingDate"));

                // A new formatter is created for each meeting. A date that does not match
                // Constants.DATETIME_FORMAT_2 throws ParseException, which aborts the whole list
                // and not just this item.
                SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATETIME_FORMAT_2);
                Date date = new Date();
                date = sdf.parse(jo.getString("meetingDate").trim());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Uses the default time zone and locale of Calendar.getInstance. For example, a
                // date that falls on a Monday gives 2, which is stored as "2".
                int dow = c.get(Calendar.DAY_OF_WEEK);
                item.setDayOfWeek(String.valueOf(dow));
            }

            listMeetings.add(item);
        }
        return listMeetings;
    }

    /**
     * Works like parseMeetings but takes the array directly and returns null only for a null
     * array. An absent start or end time becomes "", and any other absent key leaves its field
     * null.
     */
    public ArrayList<Meeting> parseMeetingsArray(JSONArray jsonArray) throws JSONException, ParseException {
        JSONObject jo;
        int size;
        Meeting item = null;
        ArrayList<Meeting> listMeetings = new ArrayList<Meeting>();
        if (jsonArray == null) {
            return null;
        }

        size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            jo = jsonArray.getJSONObject(i);
            item = new Meeting();
            // Only meetingId is read without a has check, so it must be present in every element.
            item.setMeetingId(String.valueOf(jo.getInt("meetingId")));
            if(jo.has("president"))
                if (jo.getString("president").equals("")) {
                    item.setPresident("");
                } else {
                    item.setPresident(jo.getString("president"));
                }
            if(jo.has("supporter"))
                if (jo.getString("supporter").equals("")) {
                    item.setSupporter("");
                } else {
                    item.setSupporter(jo.getString("supporter"));
                }
            // The trailing else belongs to the has check, because the inner if already took the
            // first else. So an absent key stores "", not null.
            if(jo.has("startWorkTime"))
                if (jo.getString("startWorkTime").equals("")) {
                    item.setStartWorkTime("");
                } else {
                    item.setStartWorkTime(jo.getString("startWorkTime"));
                }
            else
            {
                item.setStartWorkTime("");
            }
            // The end time uses the endtWorkTime key here too, with the same has/else pairing as
            // the start time.
            if(jo.has("endtWorkTime"))
                if (jo.getString("endtWorkTime").equals("")) {
                    item.setEndWorkTime("");
                } else {
                    item.setEndWorkTime(jo.getString("endtWorkTime"));
                }
            else
            {
                item.setEndWorkTime("");
            }
            if(jo.has("status"))
                if (jo.getString("status").equals("")) {
                    item.setStatus("");
                } else {
                    item.setStatus(jo.getString("status"));
                }
            if(jo.has("subject"))
                if (jo.getString("subject").equals("")) {
                    item.setSubject("");
                } else {
                    item.setSubject(jo.getString("subject"));
                }
            // The time is read from the key "meetingTime" here rather than "date".
            if(jo.has("meetingTime"))
                if (jo.getString("meetingTime").equals("")) {
                    item.setMeetingTime("");
                } else {
                    item.setMeetingTime(jo.getString("meetingTime"));
                }
            if(jo.has("meetingScope"))
                if (jo.getString("meetingScope").equals("")) {
                    item.setMeetingScope("");
                } else {
                    item.setMeetingScope(jo.getString("meetingScope"));
                }
            if(jo.has("duration"))
                if (jo.getString("duration").equals("")) {
                    item.setDuration("");
                } else {
                    item.setDuration(jo.getString("duration"));
                }
            if(jo.has("mainMeeting"))
                if (jo.getString("mainMeeting").equals("")) {
                    item.setMainMeeting("");
                } else {
                    item.setMainMeeting(jo.getString("mainMeeting"));
                }
            if(jo.has("roomName"))
                if (jo.getString("roomName").equals("")) {
                    item.setRoomName("");
                } else {
                    item.setRoomName(jo.getString("roomName"));
                }
            if(jo.has("preMeetingTask"))
                if (jo.getString("preMeetingTask").equals("")) {
                    item.setPreMeetingTask("");
                } else {
                    item.setPreMeetingTask(jo.getString("preMeetingTask"));
                }
            if(jo.has("participant"))
                if (jo.getString("participant").equals("")) {
                    item.setParticipant("");
                } else {
                    item.setParticipant(jo.getString("participant"));
                }
            if(jo.has("userFullName"))
                if (jo.getString("userFullName").equals("")) {
                    item.setUserFullName("");
                } else {
                    item.setUserFullName(jo.getString("userFullName"));
                }
            // The meeting date comes from the key "startday" here. When it is absent or empty,
            // dayOfWeek stays null.
            if(jo.has("startday"))
                if (jo.getString("startday").equals("")) {
                    item.setMeetingDate("");
                } else {
                    item.setMeetingDate(jo.getString("startday"));

                    SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATETIME_FORMAT_2);
                    Date date = new Date();
                    // A startday that does not match Constants.DATETIME_FORMAT_2 throws
                    // ParseException and ends the whole parse.
                    date = sdf.parse(jo.getString("startday").trim());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    int dow = c.get(Calendar.DAY_OF_WEEK);
                    item.setDayOfWeek(String.valueOf(dow));
                }
            listMeetings.add(item);
        }
        return listMeetings;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setMeetingTheme(String meetingTheme) {
        this.meetingTheme = meetingTheme;
    }

    public void setMeetingNote(String meetingNote) {
        this.meetingNote = meetingNote;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public void setMainMeeting(String mainMeeting) {
        this.mainMeeting = mainMeeting;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingScope(String meetingScope) {
        this.meetingScope = meetingScope;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPreMeetingTask(String preMeetingTask) {
        this.preMeetingTask = preMeetingTask;
    }

    public void setPresident(String president) {
        this.president = president;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public Meeting() {
    }

    /**
     * The copy does not carry mainMeeting, meetingTime, status, userFullName, order, mode, content
     * or selected, so those stay at their defaults. expanded starts as false whatever this
     * instance holds. The new index replaces this instance's index.
     */
    public Meeting copy(int index) {
        Meeting meeting = new Meeting();
        meeting.setMeetingId(this.meetingId);
        meeting.setSubject(this.subject);
        meeting.setRoomName(this.roomName);
        meeting.setDuration(this.duration);
        meeting.setParticipant(this.participant);
        meeting.setMeetingTheme(this.meetingTheme);
        meeting.setMeetingNote(this.meetingNote);
        meeting.setDayOfWeek(this.dayOfWeek);
        meeting.setMeetingDate(this.meetingDate);
        meeting.setPreMeetingTask(this.preMeetingTask);
        meeting.setMeetingScope(this.meetingScope);
        meeting.setPresident(this.president);
        meeting.setSupporter(this.supporter);
        meeting.setStartWorkTime(this.startWorkTime);
        meeting.setEndWorkTime(this.endWorkTime);
        meeting.setScheduleId(this.scheduleId);
        meeting.setIndex(index);
        return meeting;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMode() {
        return mode;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setSupporter(String supporter) {
        this.supporter = supporter;
    }

    public String getMeetingTheme() {
        return meetingTheme;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public String getMeetingNote() {
        return meetingNote;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndWorkTime() {
        return endWorkTime;
    }

    /**
     * The result is a Boolean; a caller that unboxes it throws if setExpanded(null) was called.
     */
    public Boolean isExpanded() {
        return expanded;
    }

    public String getMainMeeting() {
        return mainMeeting;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingScope() {
        return meetingScope;
    }

    public String getParticipant() {
        return participant;
    }

    public int getOrder() {
        return order;
    }

    public String getPreMeetingTask() {
        return preMeetingTask;
    }

    public String getPresident() {
        return president;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getContent() {
        return content;
    }

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public int getIndex() {
        return index;
    }

    public String getStatus() {
        return status;
    }
}
