/*
 * Plain holder for one task report's ten text fields. Each field starts as "", so a getter returns
 * empty text rather than null until a setter stores null. There is no parsing, validation or
 * derived value: each setter stores its argument as given and each getter returns it unchanged.
 */
package com.weltania.model;

public class TaskReport {

    private String title = "";
    private String reference = "";
    private String type = "";
    private String content = "";
    /**
     * sendDate and deadline are plain text, so no date format is checked here.
     */
    private String sendDate = "";
    private String deadline = "";
    private String statusCode = "";
    private String unit = "";
    private String phone = "";
    private String email = "";

    public String getSendDate() {
        return sendDate;
    }

    public String getEmail() {
        return email;
    }

    public String getUnit() {
        return unit;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getReference() {
        return reference;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getPhone() {
        return phone;
    }

    public void setSendDate(String sendDate) { this.sendDate = sendDate; }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) { this.content = content; }

    public void setType(String type) {
        this.type = type;
    }

    public void setPhone(String phone) { this.phone = phone; }
}
