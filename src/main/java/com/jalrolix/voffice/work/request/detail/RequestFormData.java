/*
 * Holds nine String fields of a request form, each with a plain getter and setter. The constructor
 * sets every field to an empty string, so getters return "" rather than null on a new instance.
 */
package com.jalrolix.voffice.work.request.detail;

public class RequestFormData {
    /**
     * The nine fields have no initializers, so the constructor is what makes them non-null.
     */
    private String subject, sender, reference, description, createdBy, fileName, category, createdDate, requestId;

    public RequestFormData() {
        this.requestId = "";
        this.fileName = "";
        this.createdBy = "";
        this.createdDate = "";
        this.subject = "";
        this.sender = "";
        this.category = "";
        this.reference = "";
        this.description = "";
    }

    public String getSubject() {
        return subject;
    }

    public String getSender() {
        return sender;
    }

    public String getReference() {
        return reference;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCategory() {
        return category;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The parameter is named createDate, but the value is stored in createdDate and read back by
     * getCreatedDate.
     */
    public void setCreatedDate(String createDate) {
        this.createdDate = createDate;
    }

    /**
     * Setters accept any value, including null, and the matching getter then returns it.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

}
