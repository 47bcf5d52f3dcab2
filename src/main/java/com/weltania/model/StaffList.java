/*
 * Builds a list of StaffInfo from three server response shapes. parseStaffList reads the full
 * record from "listStaff", parseStaffDocList reads only id and name from "listStaffDoc", and
 * parseStaffArray reads a raw array that uses different key names. Each appends to staffs without
 * clearing, so repeated calls accumulate. The first two also set count to the array length, while
 * parseStaffArray leaves count unchanged. Gender is turned into a localized word through the
 * passed Context.
 */
package com.weltania.model;

import android.content.Context;

import com.jalrolix.voffice.flc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffList implements Serializable {
    /**
     * Returned directly by getStaffs, so callers that modify the returned list change this one.
     */
    List<StaffInfo> staffs = new ArrayList<StaffInfo>();
    int count = 0;

    public List<StaffInfo> getStaffs() {
        return staffs;
    }

    public int getCount() {
        return count;
    }

    /**
     * A null response, or a missing or JSON-null "listStaff", leaves staffs and count untouched.
     * Each element must carry a numeric "staffid". Every other field falls back to an empty
     * string, or 0 for the group, when it is absent or the text "null".
     */
    public void parseStaffList(Context context, JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }

        if (json.isNull("listStaff")) {
            return;
        }

        JSONArray arr = json.getJSONArray("listStaff");
        setCount(arr.length());
        // Bounded by getCount(), so setCount must run first.
        for(int i = 0; i < getCount(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            StaffInfo info = new StaffInfo();
            info.setId(obj.getInt("staffid"));
            if (!obj.has("fullname") || obj.getString("fullname").equals("null")) {
                info.setFullName("");
            } else {
                info.setFullName(obj.getString("fullname"));
            }
            if (obj.has("email") && !obj.getString("email").equals("null")) {
                info.setEmail(obj.getString("email"));
            } else {
                info.setEmail("");
            }
            if (obj.has("position") && !obj.getString("position").equals("null")) {
                info.setPosition(obj.getString("position"));
            } else {
                info.setPosition("");
            }
            if (obj.has("sex") && !obj.getString("sex").equals("null")) {
                // Only "1" maps to the male string; any other present value, such as "0" or "2",
                // maps to female.
                info.setGender(
                    context.getString(
                        obj.getString("sex").equals("1") ?
                            R.string.male :
                            R.string.female));
            } else {
                info.setGender("");
            }
            if (obj.has("birthDay") && !obj.getString("birthDay").equals("null")) {
                info.setBirthDay(obj.getString("birthDay"));
            } else {
                info.setBirthDay("");
            }

            if (obj.has("mobile") && !obj.getString("mobile").equals("null")) {
                info.setMobile(obj.getString("mobile"));
            } else {
                info.setMobile("");
            }

            // The has() check runs before getString, and the "null" check before getInt, so a
            // missing or null group falls back to 0 instead of throwing.
            info.setGroupId(
                obj.has("groupid") && !obj.getString("groupid").equals("null") ?
                    obj.getInt("groupid") : 0);

            if (obj.has("groupName") && !obj.getString("groupName").equals("null")) {
                info.setGroupName(obj.getString("groupName"));
            } else {
                info.setGroupName("");
            }

            if (obj.has("loginname") && !obj.getString("loginname").equals("null")) {
                info.setLoginName(obj.getString("loginname"));
            } else {
                info.setLoginName("");
            }

            getStaffs().add(info);
        }
    }

    /**
     * Uses the same guards as parseStaffList but reads only id and name. Both "staffid" and
     * "fullname" are required, so a missing key throws JSONException after earlier elements were
     * already added.
     */
    public void parseStaffDocList(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }

        if (json.isNull("listStaffDoc")) {
            return;
        }

        JSONArray arr = json.getJSONArray("listStaffDoc");
        setCount(arr.length());
        for(int i = 0; i < getCount(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            StaffInfo info = new StaffInfo();
            info.setId(obj.getInt("staffid"));
            info.setFullName(obj.getString("fullname").equals("null") ? "" : obj.getString("fullname"));
            getStaffs().add(info);
        }
    }

    /**
     * Requires a non-null array and does not update count. The id comes from "employeeId" (0 when
     * absent), the name from "displayName", the mobile from "mobilePhone" and the group from
     * "orgName" and "sysOrganizationId".
     */
    public void parseStaffArray(Context context, JSONArray arr) throws JSONException {
        for(int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            StaffInfo info = new StaffInfo();
            if (!obj.has("employeeId")) {
                info.setId(0);
            } else {
                info.setId(obj.getInt("employeeId"));
            }
            if (obj.has("displayName") && !obj.getString("displayName").equals("null")) {
                info.setFullName(obj.getString("displayName"));
            } else {
                info.setFullName("");
            }
            if (obj.has("email") && !obj.getString("email").equals("null")) {
                info.setEmail(obj.getString("email"));
            } else {
                info.setEmail("");
            }
            if (obj.has("position") && !obj.getString("position").equals("null")) {
                info.setPosition(obj.getString("position"));
            } else {
                info.setPosition("");
            }
            if (obj.has("mobilePhone") && !obj.getString("mobilePhone").equals("null")) {
                info.setMobile(obj.getString("mobilePhone"));
            } else {
                info.setMobile("");
            }

            if (obj.has("orgName") && !obj.getString("orgName").equals("null")) {
                info.setGroupName(obj.getString("orgName"));
            } else {
                info.setGroupName("");
            }

            // A value that is present and not "null" still goes through getInt, which throws
            // JSONException if it is not numeric.
            if (obj.has("sysOrganizationId") && !obj.getString("sysOrganizationId").equals("null")) {
                info.setGroupId(obj.getInt("sysOrganizationId"));
            } else {
                info.setGroupId(0);
            }

            if (obj.has("loginname") && !obj.getString("loginname").equals("null")) {
                info.setLoginName(obj.getString("loginname"));
            } else {
                info.setLoginName("");
            }
            // Same mapping as in parseStaffList: "1" gives the male string and any other
            // non-"null" value gives the female one.
            if (obj.has("sex") && !obj.getString("sex").equals("null")) {
                info.setGender(
                    context.getString(
                        obj.getString("sex").equals("1") ?
                            R.string.male :
                            R.string.female)
                );
            } else {
                info.setGender("");
            }
            if (obj.has("birthDay") && !obj.getString("birthDay").equals("null")) {
                info.setBirthDay(obj.getString("birthDay"));
            } else {
                info.setBirthDay("");
            }
            getStaffs().add(info);
        }
    }

    public void setStaffs(List<StaffInfo> staffs) {
        this.staffs = staffs;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
