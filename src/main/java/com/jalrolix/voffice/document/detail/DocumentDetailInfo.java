/*
 * Mutable holder for one document's detail fields, filled through setters and read through getters
 * with no checks. Several accessors use names that differ from the fields they touch:
 * documentNumber is identifier, issueDate is creationTime, signer is signing, department is
 * recipient, priority is resourcePaper and urgency is urgent. String fields start as null; only
 * attachments starts as an empty list.
 */
package com.jalrolix.voffice.document.detail;

import java.util.ArrayList;

public class DocumentDetailInfo {
    String summary;
    String deadline;
    String identifier;
    String signing;
    String urgent;
    String recipient;
    String creationTime;
    String resourcePaper;
    /**
     * The getter returns this live list, not a copy, and setAttachments swaps in the caller's
     * list, so passing null there makes getAttachments return null.
     */
    ArrayList<DocumentInfo> attachments = new ArrayList<DocumentInfo>();

    public String getDocumentNumber() {
        return identifier;
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<DocumentInfo> getAttachments() {
        return attachments;
    }

    public String getIssueDate() {
        return creationTime;
    }

    public String getSigner() {
        return signing;
    }

    public String getDepartment() {
        return recipient;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getPriority() {
        return resourcePaper;
    }

    public String getUrgency() {
        return urgent;
    }

    public void setDocumentNumber(String documentNumber) {
        this.identifier = documentNumber;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setAttachments(ArrayList<DocumentInfo> attachments) {
        this.attachments = attachments;
    }

    public void setIssueDate(String issueDate) {
        this.creationTime = issueDate;
    }

    public void setSigner(String signer) {
        this.signing = signer;
    }

    public void setDepartment(String department) {
        this.recipient = department;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setPriority(String priority) {
        this.resourcePaper = priority;
    }

    public void setUrgency(String urgency) {
        this.urgent = urgency;
    }

}
