/*
 * Holds one meeting commander entry as strings and builds lists of them from JSON. Both parsers
 * walk a JSON array of objects. For each object they copy each of seven known keys into a new
 * Commander when the key is present, and they leave the field null when it is absent.
 * parseCommanders first takes the array from the "lstMMMeetingComander" key of a wrapping object,
 * while parseCommanderArray is given the array itself.
 */
package com.jalrolix.voffice.calendar;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commander implements Serializable {
    /**
     * These fields are package-private. The JSON key mmMeetingComanderId fills meetingComanderId;
     * every other JSON key matches its field name.
     */
    String groupComanderId, staffId, fromDate, toDate, meetingComanderId, groupLevel, staffName;

    public String getFromDate() {
        return fromDate;
    }

    public String getGroupComanderId() {
        return groupComanderId;
    }

    public String getGroupLevel() {
        return groupLevel;
    }

    public String getMeetingComanderId() {
        return meetingComanderId;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getToDate() {
        return toDate;
    }

    /**
     * This is an instance method that ignores the receiver's fields. It returns null, not an empty
     * list, when r is null or when the list key is missing or JSON null, and it returns an empty
     * list for an empty array.
     */
    public List<Commander> parseCommanders(JSONObject r) throws JSONException, ParseException {
        List<Commander> commanders = new ArrayList<>();
        if (r == null) {
            return null;
        }
        if (r.isNull("lstMMMeetingComander")) {
            return null;
        }
        // getJSONArray throws JSONException if the value is not an array, and getJSONObject below
        // throws if an element is not an object, so one bad element ends the whole parse.
        JSONArray arr = r.getJSONArray("lstMMMeetingComander");
        int l = arr.length();
        for (int i = 0; i < l; i++) {
            JSONObject my = arr.getJSONObject(i);
            Commander tmp = new Commander();
            // Blank and non-blank values are stored the same way; only a missing key leaves the
            // field null. For example, {"staffId":"12"} gives staffId "12" and every other field
            // null.
            if (my.has("staffId")) {
                if (my.getString("staffId").equals("")) {
                    tmp.setStaffId("");
                } else
                    tmp.setStaffId(my.getString("staffId"));
            }
            if (my.has("fromDate")) {
                if (my.getString("fromDate").equals("")) {
                    tmp.setFromDate("");
                } else
                    tmp.setFromDate(my.getString("fromDate"));
            }
            if (my.has("groupLevel")) {
                if (my.getString("groupLevel").equals("")) {
                    tmp.setGroupLevel("");
                } else
                    tmp.setGroupLevel(my.getString("groupLevel"));
            }
            if (my.has("mmMeetingComanderId")) {
                if (my.getString("mmMeetingComanderId").equals("")) {
                    tmp.setMeetingComanderId("");
                } else
                    tmp.setMeetingComanderId(my.getString("mmMeetingComanderId"));
            }
            if (my.has("staffName")) {
                if (my.getString("staffName").equals("")) {
                    tmp.setStaffName("");
                } else
                    tmp.setStaffName(my.getString("staffName"));
            }
            if (my.has("toDate")) {
                if (my.getString("toDate").equals("")) {
                    tmp.setToDate("");
                } else
                    tmp.setToDate(my.getString("toDate"));
            }
            if (my.has("groupComanderId")) {
                if (my.getString("groupComanderId").equals("")) {
                    tmp.setGroupComanderId("");
                } else
                    tmp.setGroupComanderId(my.getString("groupComanderId"));
            }
            // Each array element adds exactly one Commander, in array order, even when it has none
            // of the known keys.
            commanders.add(tmp);

        }
        return commanders;
    }

    /**
     * Uses the same field mapping as parseCommanders, but over a bare array. It returns null only
     * for a null array and an ArrayList otherwise.
     */
    public ArrayList<Commander> parseCommanderArray(JSONArray arr) throws JSONException, ParseException {
        ArrayList<Commander> commanders = new ArrayList<>();
        if (arr == null) {
            return null;
        }
        int l = arr.length();
        for (int i = 0; i < l; i++) {
            JSONObject my = arr.getJSONObject(i);
            Commander tmp = new Commander();
            if (my.has("staffId")) {
                if (my.getString("staffId").equals("")) {
                    tmp.setStaffId("");
                } else
                    tmp.setStaffId(my.getString("staffId"));
            }
            if (my.has("fromDate")) {
                if (my.getString("fromDate").equals("")) {
                    tmp.setFromDate("");
                } else
                    tmp.setFromDate(my.getString("fromDate"));
            }
            if (my.has("groupLevel")) {
                if (my.getString("groupLevel").equals("")) {
                    tmp.setGroupLevel("");
                } else
                    tmp.setGroupLevel(my.getString("groupLevel"));
            }
            if (my.has("mmMeetingComanderId")) {
                if (my.getString("mmMeetingComanderId").equals("")) {
                    tmp.setMeetingComanderId("");
                } else
                    tmp.setMeetingComanderId(my.getString("mmMeetingComanderId"));
            }
            if (my.has("staffName")) {
                if (my.getString("staffName").equals("")) {
                    tmp.setStaffName("");
                } else
                    tmp.setStaffName(my.getString("staffName"));
            }
            if (my.has("toDate")) {
                if (my.getString("toDate").equals("")) {
                    tmp.setToDate("");
                } else
                    tmp.setToDate(my.getString("toDate"));
            }
            if (my.has("groupComanderId")) {
                if (my.getString("groupComanderId").equals("")) {
                    tmp.setGroupComanderId("");
                } else
                    tmp.setGroupComanderId(my.getString("groupComanderId"));
            }
            commanders.add(tmp);

        }
        return commanders;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setGroupComanderId(String groupComanderId) {
        this.groupComanderId = groupComanderId;
    }

    public void setGroupLevel(String groupLevel) {
        this.groupLevel = groupLevel;
    }

    public void setMeetingComanderId(String meetingComanderId) {
        this.meetingComanderId = meetingComanderId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
