/*
 * Holds one staff member's contact details as strings and builds lists of them from JSON. All
 * fields start as empty strings, and the parsers overwrite a field only when its key is present,
 * so absent keys read back as "" rather than null. parseFromObject reads an array nested under a
 * DocumentParams key using DocumentParams field names. parseFromArray takes a bare array with
 * literal key names and falls back to alternate keys. Both are instance methods but use none of
 * the receiver's fields, so any StaffInfo, even a fresh one, can call them.
 */
package com.prilaria.list;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffInfo {
    String loginName;
    String email;
    String fullName;
    String jobTitle;
    String mobileNumber;
    /**
     * Both parsers store the staff id keys here; staffId is filled only through setStaffId.
     */
    String userId;
    String staffId;
    String extraInfo;
    String detailInfo;

    public StaffInfo() {
        loginName = "";
        email = "";
        userId = "";
        fullName = "";
        mobileNumber = "";
        jobTitle = "";
        extraInfo = "";
        staffId = "";
        detailInfo = "";
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getStaffId() {
        return staffId;
    }

    /**
     * Reads the staff array under DocumentParams.listStaffLowerKey. It returns null, not an empty list,
     * when the object is null or the key is missing or JSON null. A key that is absent from an
     * entry leaves that field empty.
     */
    public List<StaffInfo> parseFromObject(JSONObject jobject) throws JSONException, ParseException {
        List<StaffInfo> listStaff = new ArrayList<StaffInfo>();
        if (jobject == null) {
            return null;
        }
        if (jobject.isNull(DocumentParams.listStaffLowerKey)) {
            return null;
        }

        // getJSONArray throws JSONException if the value is not an array; an empty array gives an
        // empty list.
        JSONArray selected = jobject.getJSONArray(DocumentParams.listStaffLowerKey);
        for (int i = 0, size = selected.length(); i < size; i++) {
            JSONObject obj = selected.getJSONObject(i);
            StaffInfo item = new StaffInfo();
            if (obj.has(DocumentParams.loginNameLowerKey)) {
                // getString also renders a number value as text, so numeric values parse into
                // these string fields.
                if (obj.getString(DocumentParams.loginNameLowerKey).equals("")) {
                    item.setLoginName("");
                } else {
                    item.setLoginName(obj.getString(DocumentParams.loginNameLowerKey));
                }
            }
            if (obj.has(DocumentParams.emailLowerKey)) {
                if (obj.getString(DocumentParams.emailLowerKey).equals("")) {
                    item.setEmail("");
                } else {
                    item.setEmail(obj.getString(DocumentParams.emailLowerKey));
                }
            }
            // The staff id key fills userId, not staffId.
            if (obj.has(DocumentParams.staffidLowerKey)) {
                if (obj.getString(DocumentParams.staffidLowerKey).equals("")) {
                    item.setUserId("");
                } else {
                    item.setUserId(obj.getString(DocumentParams.staffidLowerKey));
                }
            }
            if (obj.has(DocumentParams.fullNameKey)) {
                if (obj.getString(DocumentParams.fullNameKey).equals("")) {
                    item.setFullName("");
                } else {
                    item.setFullName(obj.getString(DocumentParams.fullNameKey));
                }
            }
            if (obj.has(DocumentParams.mobileKey)) {
                if (obj.getString(DocumentParams.mobileKey).equals("")) {
                    item.setMobileNumber("");
                } else {
                    item.setMobileNumber(obj.getString(DocumentParams.mobileKey));
                }
            }
            if (obj.has(DocumentParams.jobTitleKey)) {
                if (obj.getString(DocumentParams.jobTitleKey).equals("")) {
                    item.setJobTitle("");
                } else {
                    item.setJobTitle(obj.getString(DocumentParams.jobTitleKey));
                }
            }

            // Each array entry yields one item, even an entry that has none of the keys.
            listStaff.add(item);
        }
        return listStaff;
    }

    /**
     * Returns null for a null array. Every element must be a JSON object, or getJSONObject throws
     * and no list is returned.
     */
    public List<StaffInfo> parseFromArray(JSONArray array) throws JSONException, ParseException {
        List<StaffInfo> listStaff = new ArrayList<StaffInfo>();
        if (array == null) {
            return null;
        }
        for (int i = 0, size = array.length(); i < size; i++) {
            JSONObject obj = array.getJSONObject(i);
            StaffInfo item = new StaffInfo();

            if (obj.has("strEmail")) {
                if (obj.getString("strEmail").equals("")) {
                    item.setEmail("");
                } else {
                    item.setEmail(obj.getString("strEmail"));
                }
            }
            // email is read only when strEmail was missing or empty; for example
            // {"strEmail":"","email":"a@x"} yields a@x, while a non-empty strEmail wins.
            if (obj.has("email") && item.getEmail().length()==0) {
                if (obj.getString("email").equals("")) {
                    item.setEmail("");
                } else {
                    item.setEmail(obj.getString("email"));
                }
            }

            if (obj.has("userId")) {
                if (obj.getString("userId").equals("")) {
                    item.setUserId("");
                } else {
                    item.setUserId(obj.getString("userId"));
                }
            }
            // Same fallback for the id: staffId fills userId only when userId gave nothing.
            if (obj.has("staffId") && item.getUserId().length()==0) {
                if (obj.getString("staffId").equals("")) {
                    item.setUserId("");
                } else {
                    item.setUserId(obj.getString("staffId"));
                }
            }


            if (obj.has("fullName")) {
                if (obj.getString("fullName").equals("")) {
                    item.setFullName("");
                } else {
                    item.setFullName(obj.getString("fullName"));
                }
            }

            if (obj.has("loginName")) {
                if (obj.getString("loginName").equals("")) {
                    item.setLoginName("");
                } else {
                    item.setLoginName(obj.getString("loginName"));
                }
            }

            if (obj.has("jobTitle")) {
                if (obj.getString("jobTitle").equals("")) {
                    item.setJobTitle("");
                } else {
                    item.setJobTitle(obj.getString("jobTitle"));
                }
            }
            if (obj.has("mobileNumber")) {
                if (obj.getString("mobileNumber").equals("")) {
                    item.setMobileNumber("");
                } else {
                    item.setMobileNumber(obj.getString("mobileNumber"));
                }
            }
            // mobile is used only when mobileNumber was absent or empty.
            if (obj.has("mobile") && item.getMobileNumber().length()==0) {
                if (obj.getString("mobile").equals("")) {
                    item.setMobileNumber("");
                } else {
                    item.setMobileNumber(obj.getString("mobile"));
                }
            }

            // Neither parser sets staffId, extraInfo or detailInfo, so they stay empty here.
            listStaff.add(item);
        }
        return listStaff;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUserId(String usedId) {
        this.userId = usedId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
