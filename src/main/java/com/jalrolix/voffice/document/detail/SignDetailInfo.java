/*
 * Mutable holder for one sign detail entry: sender, signer and receiver text, contact fields,
 * document number and type, int counters such as unread, status, priority and progress, and a list
 * of file attachments. Setters store values as given and getters return them, with no checks or
 * conversions. CopyClickListener uses its content as a search query, and
 * DocumentItemClickListener3 hands an instance to the sign dialog.
 */
package com.jalrolix.voffice.document.detail;

import com.weltania.model.FileEntry;

import java.util.ArrayList;

public class SignDetailInfo {

    /**
     * Only note and comment start as empty strings; every other string here is null until set.
     */
    String sender, content, code, signer, receiver, phone, email, note = "", docNumber, docType, comment = "";
    String title;
    /**
     * pageCount and the int counters below stay 0 until set.
     */
    int pageCount;

    int unread;
    int status;
    int priority;
    int progress;

    /**
     * Starts as an empty list, but setAttachments swaps in whatever list is passed, null included.
     */
    ArrayList<FileEntry> attachments = new ArrayList<>();


    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object.
     */
    public ArrayList<FileEntry> getAttachments() {
        return attachments;
    }

    public String getEmail() {
        return email;
    }

    public int getUnread() {
        return unread;
    }

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public String getTitle(){
        return title;
    }
    public String getComment() {
        return comment;
    }

    public String getPhone() {
        return phone;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getCode() {
        return code;
    }

    public int getPriority() {
        return priority;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getNote() {
        return note;
    }

    public int getStatus() {
        return status;
    }

    public String getDocType() {
        return docType;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public String getSigner() {
        return signer;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Keeps the given list object rather than copying it.
     */
    public void setAttachments(ArrayList<FileEntry> attachments) {
        this.attachments = attachments;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    /**
     * The argument is named signerName but lands in content, which getContent returns; setSigner
     * writes the separate signer field.
     */
    public void setContent(String signerName) {
        this.content = signerName;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    int senderId, textProcessId, signerId, receivedId;
    /**
     * emailAddress is its own field: setting it does not change what getEmail returns.
     */
    String sendDate, stateName, emailAddress;

    public void setSenderId(int senderId) { this.senderId = senderId; }

    public void setTextProcessId(int textProcessId) { this.textProcessId = textProcessId; }

    public void setSignerId(int signerId) { this.signerId = signerId; }

    public void setReceivedId(int receivedId) { this.receivedId = receivedId; }

    public void setSendDate(String sendDate) { this.sendDate = sendDate; }

    public void setStateName(String stateName) { this.stateName = stateName; }

    public void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
}
