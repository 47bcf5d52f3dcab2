/*
 * Holds one entry as plain string fields plus an optional list of DocumentInfo files, filled
 * through setters and read by adapters such as AttachmentGroupAdapter. Several accessors have
 * names that differ from the field they touch.
 */
package com.jalrolix.voffice.document.detail;

import java.util.List;

public class CommentItem {
    /**
     * The fields are package-private, so classes in this package can read them directly.
     * getGroupDate reads date, getSenderName reads sender, and getDirectFlag reads status.
     */
    String id, name, date, status, content, sender, comment, email, fileSize, filePage, phone, mobile, mail;
    private List<DocumentInfo> files;

    public void setId(String id) {
        this.id = id;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getComment() {
        return comment;
    }

    public String getMail() {
        return mail;
    }


    public String getName() {
        return name;
    }

    public String getGroupDate() {
        return date;
    }

    public String getSenderName() {
        return sender;
    }


    public String getDirectFlag() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }


    public String getFileSize() {
        return fileSize;
    }

    public String getFilePage() {
        return filePage;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId() {
        return id;
    }


    /**
     * Returns the stored list itself, or null if setFiles was never called; AttachmentGroupAdapter
     * checks for both null and empty.
     */
    public List<DocumentInfo> getFiles() {
        return files;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDirectFlag(String status) {
        this.status = status;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilePage(String filePage) {
        this.filePage = filePage;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFiles(List<DocumentInfo> files) {
        this.files = files;
    }

    /**
     * Receiver and role fields are written by the setters below; being package-private, they are
     * readable by classes in this package.
     */
    String receiverId, receiverGroupId, roleName, staffCode;

    public void setReceiverId(String receiverId) { this.receiverId = receiverId; }

    public void setReceiverGroupId(String receiverGroupId) { this.receiverGroupId = receiverGroupId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setStaffCode(String staffCode) { this.staffCode = staffCode; }
}
