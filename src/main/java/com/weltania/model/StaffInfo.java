/*
 * Represents one staff member for display and selection: identity and contact fields, a group, an
 * avatar bitmap, a tree label and several UI flags. Two parse methods fill parts of it from server
 * JSON. parseDetail copies core fields from a "response" object. parseStaffGroupTree turns a list
 * of groups into an indented multi-line label stored in treeLabel. The remaining methods are plain
 * getters and setters.
 */
package com.weltania.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffInfo implements Serializable {

    long id;
    String fullName;
    String email;
    /**
     * position, path and note start as empty strings, and both constructors set remark to empty.
     * The other Strings stay null unless a constructor or setter fills them.
     */
    String position = "";
    long groupId;
    String groupName;
    String loginName;
    String mobile;
    String employeeCode;
    String birthDay;
    String status;
    String path = "";
    String remark;

    String treeLabel;
    /**
     * Never initialised here, so getGroupIds returns null until setGroupIds is called.
     */
    ArrayList<String> groupIds;
    Bitmap avatar;
    String imageUrl, fullImageUrl;
    boolean checked;
    String gender;
    /**
     * These wrapper flags start false but accept null through their setters, and a null result
     * unboxed into a boolean throws NullPointerException; checked and expanded are primitives and
     * cannot be null.
     */
    Boolean favorite = false;
    Boolean pinned = false;
    Boolean hidden = false;
    Boolean active = false;
    private boolean expanded = false;
    Boolean marked = false;
    Boolean selected = false;
    String note = "";

    /**
     * Leaves id and groupId at 0 and sets remark to an empty string rather than null.
     */
    public StaffInfo() {
        avatar = null;
        checked = false;
        remark = "";
    }

    /**
     * Fills only name, email and group name; every other field keeps its default.
     */
    public StaffInfo(String fullName, String email, String groupName) {
        this.fullName = fullName;
        this.email = email;
        this.groupName = groupName;
        avatar = null;
        checked = false;
        remark = "";
    }

    public long getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Returns without change on a null input or a missing or JSON-null "response". Otherwise each
     * listed key must be present, since getInt and getString throw JSONException on a missing key.
     */
    public void parseDetail(JSONObject json) throws JSONException {

        if (json == null) {
            return;
        }

        if (json.isNull("response")) {
            return;
        }

        JSONObject obj = json.getJSONObject("response");
        // groupId is stored first, so if a later key is missing, the exception leaves the object
        // partly updated.
        setGroupId(obj.getInt("groupid"));

        // The literal text "null" is stored as an empty string; the same rule applies to email,
        // mobile and group name below.
        if (obj.getString("fullname").equals("null")) {
            setFullName("");
        } else {
            setFullName(obj.getString("fullname"));
        }
        if (obj.getString("email").equals("null")) {
            setEmail("");
        } else {
            setEmail(obj.getString("email"));
        }
        if (obj.getString("mobile").equals("null")) {
            setMobile("");
        } else {
            setMobile(obj.getString("mobile"));
        }

        if (obj.getString("groupName").equals("null")) {
            setGroupName("");
        } else {
            setGroupName(obj.getString("groupName"));
        }
    }

    // Builds a multi-line label where each deeper level is prefixed with "-...> ".
    public void parseStaffGroupTree(JSONObject json) throws JSONException {

        // On null input or a missing list, treeLabel keeps its previous value rather than being
        // cleared.
        if (json == null) {
            return;
        }
        if (json.isNull("listStaffGroup")) {
            return;
        }

        JSONArray arr = json.getJSONArray("listStaffGroup");
        String label = "";
        // For entries A, B, C the label becomes "A", then a newline and "-> B", then a newline and
        // "--> C". Entry i gets i dashes and, when i is above 0, a "> " marker.
        for(int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            // The newline is added before the name is checked, so an entry whose fullName is
            // "null" still leaves an empty line, and later depths keep counting from the array
            // index.
            if (i > 0) {
                label += "\n";
            }

            if (obj.getString("fullName").equals("null")) {
                label += "";
            } else {
                Boolean added = false;
                // Runs i times, so the first entry gets no dashes and no marker.
                for (int k = 1; k <= i; k++) {
                    label += "-";
                    added = true;
                }
                if (added) {
                    label += "> ";
                }
                label += obj.getString("fullName");
            }
        }
        // An empty array yields an empty label.
        setTreeLabel(label + "");
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGroupIds(ArrayList<String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTreeLabel(String treeLabel) {
        this.treeLabel = treeLabel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean isSelected() {
        return selected;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public ArrayList<String> getGroupIds() {
        return groupIds;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public Boolean isFavorite() {
        return favorite;
    }

    public Boolean isActive() {
        return active;
    }

    public Boolean isHidden() {
        return hidden;
    }

    public Boolean isMarked() {
        return marked;
    }

    public Boolean isPinned() {
        return pinned;
    }

    public String getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public String getTreeLabel() {
        return treeLabel;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPath() {
        return path;
    }

    public String getGender() {
        return gender;
    }

    public String getNote() {
        return note;
    }

    public String getRemark() {
        return remark;
    }
}
