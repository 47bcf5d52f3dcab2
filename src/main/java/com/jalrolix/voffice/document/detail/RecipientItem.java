package com.jalrolix.voffice.document.detail;

import java.util.List;

/**
 * Recipient record. Every String field starts as "" so getters return non-null until a setter
 * stores null.
 */
public class RecipientItem {
    /**
     * The attachments field has no default and stays null until setAttachments is called; callers
     * check for null.
     */
    private List<DocumentInfo> attachments;
    boolean recovered;
    boolean selected;
    String role;
    /**
     * Display code treats recover code "0" as recovered, separate from the recovered flag.
     */
    String recoverCode;
    String address;
    String code;
    String createdDate;
    String department;
    String email;
    String fullName;
    String mobile;
    String group;
    String note;
    String phone;
    int type;
    /**
     * Status 0 and non-zero pick the two processed labels in the recipient list.
     */
    int status;
    int order;
    String userName;
    String title;
    String comment;
    String sendDate;
    boolean viewed;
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

    public void setEmail(String email2) {
        this.email = email2;
    }

    public void setFullName(String fullName2) {
        this.fullName = fullName2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setOrder(int order2) {
        this.order = order2;
    }

    public void setStatus(int status2) {
        this.status = status2;
    }

    public void setType(int type2) {
        this.type = type2;
    }

    public void setPhone(String phone2) {
        this.phone = phone2;
    }

    public void setAttachments(List<DocumentInfo> attachments2) {
        this.attachments = attachments2;
    }

    public void setMobile(String mobile2) {
        this.mobile = mobile2;
    }

    public void setDepartment(String department2) {
        this.department = department2;
    }

    public void setSendDate(String sendDate2) {
        this.sendDate = sendDate2;
    }

    public void setCreatedDate(String createdDate2) {
        this.createdDate = createdDate2;
    }

    public void setAddress(String address2) {
        this.address = address2;
    }

    public void setNote(String note2) {
        this.note = note2;
    }

    public void setRecovered(boolean recovered2) {
        this.recovered = recovered2;
    }

    public void setCode(String code2) {
        this.code = code2;
    }

    public void setViewed(boolean viewed2) {
        this.viewed = viewed2;
    }

    public void setUserName(String userName2) {
        this.userName = userName2;
    }

    public void setRole(String role2) {
        this.role = role2;
    }

    public void setGroup(String group2) {
        this.group = group2;
    }

    public void setRecoverCode(String recoverCode2) {
        this.recoverCode = recoverCode2;
    }

    /**
     * Appends instead of replacing, so repeated calls concatenate; passing null appends the text
     * "null".
     */
    public void appendHistory(String history2) {
        this.history += history2;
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

    public void setSelected(boolean selected2) {
        this.selected = selected2;
    }

    public void setComment(String comment2) {
        this.comment = comment2;
    }

    String staffCode, staffId, receiveDirect, receiverGroupId, roleName;

    public void setStaffCode(String staffCode) { this.staffCode = staffCode; }

    public void setStaffId(String staffId) { this.staffId = staffId; }

    public void setReceiveDirect(String receiveDirect) { this.receiveDirect = receiveDirect; }

    public void setReceiverGroupId(String receiverGroupId) { this.receiverGroupId = receiverGroupId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }
}
