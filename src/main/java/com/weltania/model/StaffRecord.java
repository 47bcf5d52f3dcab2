/*
 * Holds one staff member's identity, contact, organisation and display fields together with a set
 * of UI flags, as a Serializable bean whose methods are plain getters and setters. It carries both
 * a display name and a full name, and both an org name and a group name, each set independently.
 */
package com.weltania.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class StaffRecord implements Serializable {

    /**
     * id and groupId are long, while setId and setGroupId take int, so values are widened on the
     * way in and cannot exceed the int range through these setters.
     */
    long id;
    String email;
    /**
     * displayName, orgName, path and note start as empty strings; the remaining Strings stay null
     * until set.
     */
    String displayName = "";
    String fullName;
    long groupId;
    String position;
    String groupName;
    String orgName = "";
    String mobile;
    String employeeCode;
    String loginName;
    String birthDay;
    String status;
    String path = "";
    String remark;
    String treeLabel;
    /**
     * Marked transient, so the bitmap is skipped when the object is serialized and comes back null
     * after deserialization.
     */
    transient Bitmap avatar;
    boolean expanded;
    String gender;
    /**
     * These wrapper flags start false, but their setters accept null, and a null returned by an
     * is-getter throws NullPointerException when unboxed; only expanded is a primitive that cannot
     * be null.
     */
    Boolean favorite = false;
    Boolean pinned = false;
    Boolean hidden = false;
    Boolean active = false;
    Boolean marked = false;
    Boolean selected = false;
    Boolean checked = false;
    String note = "";

    /**
     * Re-assigns selected, remark and orgName; of these, only remark was not already initialised
     * at its declaration, so it is the field this makes non-null.
     */
    public StaffRecord() {
        selected = false;
        remark = "";
        orgName = "";
    }

    /**
     * Sets name, position and group name, leaving id, groupId and the remaining fields at their
     * defaults.
     */
    public StaffRecord(String fullName, String position, String groupName) {

        selected = false;
        remark = "";
        orgName = "";
        this.fullName = fullName;
        this.position = position;
        this.groupName = groupName;
    }

    public String getNote() {
        return note;
    }

    public long getId() {
        return id;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Takes a Boolean, unlike StaffInfo's setChecked, so checked here can become null.
     */
    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    /**
     * Stored separately from fullName; nothing here copies one into the other, so each needs its
     * own setter call.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTreeLabel(String treeLabel) {
        this.treeLabel = treeLabel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public Boolean isChecked() {
        return checked;
    }

    public Boolean isHidden() {
        return hidden;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getPosition() {
        return position;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getFullName() {
        return fullName;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public Boolean isFavorite() {
        return favorite;
    }

    public Boolean isSelected() {
        return selected;
    }

    public Boolean isActive() {
        return active;
    }

    public Boolean isPinned() {
        return pinned;
    }

    public Boolean isMarked() {
        return marked;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getTreeLabel() {
        return treeLabel;
    }

    public String getRemark() {
        return remark;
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
}
