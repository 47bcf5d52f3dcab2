/*
 * Mutable holder for one recipient of a document, filled through setters and read through getters
 * by the list adapters. The constructor sets every String field declared before the constructor to
 * "" and every flag and number to false or 0, so those getters return "" rather than null until a
 * setter passes null. attachments and the five fields declared on the last field line start as
 * null, and those five have only setters here.
 */
package com.jalrolix.voffice.document.detail;

import java.util.List;

public class RecipientItem {
    private List<DocumentInfo> attachments;
    /**
     * Set by setRecovered and read by isRecovered; RecipientListAdapter's rows test recoverCode
     * against "0" instead of this flag.
     */
    boolean recovered;
    /**
     * Package-private because RecipientListAdapter reads it directly to pick the check or uncheck
     * image.
     */
    boolean selected;
    String role;
    /**
     * RecipientListAdapter treats the value "0" as recovered, showing the recovered label or
     * hiding the select icon.
     */
    String recoverCode;
    String address;
    String code;
    String createdDate;
    String department;
    /**
     * A non-empty email colours the name and restores the mail icon image in RecipientListAdapter.
     */
    String email;
    String fullName;
    /**
     * An empty mobile makes RecipientListAdapter show grey sms and call icons.
     */
    String mobile;
    String group;
    String note;
    String phone;
    int type;
    /**
     * RecipientListAdapter shows one processed label for 0 and another for any other value.
     */
    int status;
    int order;
    String userName;
    String title;
    String comment;
    String sendDate;
    boolean viewed;
    /**
     * Changed only through appendHistory; there is no setter.
     */
    String history;

    public RecipientItem() {
        this.userName = "";
        this.title = "";
        this.department = "";
        this.role = "";
        this.phone = "";
        this.code = "";
        this.email = "";
        this.address = "";
        this.createdDate = "";
        this.sendDate = "";
        this.comment = "";
        this.fullName = "";
        this.mobile = "";
        this.group = "";
        this.note = "";
        this.viewed = false;
        this.selected = false;
        this.recovered = false;
        this.history = "";
        this.recoverCode = "";
        this.status = 0;
        this.order = 0;
        this.type = 0;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAttachments(List<DocumentInfo> attachments) {
        this.attachments = attachments;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRecovered(boolean recovered) {
        this.recovered = recovered;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setRecoverCode(String recoverCode) {
        this.recoverCode = recoverCode;
    }

    /**
     * Concatenates onto the existing text, so repeated calls accumulate: "a" then "b" gives "ab".
     * A null argument appends the text "null".
     */
    public void appendHistory(String history) {
        this.history += history;
    }

    public String getComment() {
        return this.comment;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getTitle() {
        return this.title;
    }

    public int getOrder() {
        return this.order;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public String getPhone() {
        return this.phone;
    }

    /**
     * Returns null until setAttachments runs; setAttachments stores the list it is given as is.
     */
    public List<DocumentInfo> getAttachments() {
        return this.attachments;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getDepartment() {
        return this.department;
    }

    public String getSendDate() {
        return this.sendDate;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public String getAddress() {
        return this.address;
    }

    public String getNote() {
        return this.note;
    }

    public String getCode() {
        return this.code;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getRole() {
        return this.role;
    }

    public String getGroup() {
        return this.group;
    }

    public String getRecoverCode() {
        return this.recoverCode;
    }

    public String getHistory() {
        return this.history;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isRecovered() {
        return this.recovered;
    }

    public boolean isViewed() {
        return this.viewed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * These five start as null and have no getters in this class.
     */
    String staffCode, staffId, receiveDirect, receiverGroupId, roleName;

    public void setStaffCode(String staffCode) { this.staffCode = staffCode; }

    public void setStaffId(String staffId) { this.staffId = staffId; }

    public void setReceiveDirect(String receiveDirect) { this.receiveDirect = receiveDirect; }

    public void setReceiverGroupId(String receiverGroupId) { this.receiverGroupId = receiverGroupId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }
}
